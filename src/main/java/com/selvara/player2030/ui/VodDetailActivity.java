/*
 * Shows the detail screen for one movie or series. It binds the layout's views, reads the stream's
 * id, title, URL, type and icon from the launching intent, and fills in the title, artwork and
 * favorite star at once. Series then load their detail through PlaylistApi. Movies try a cached
 * detail first, then the active host's get_vod_info request, then the backend when the turbo flag
 * is set, and report an error otherwise. Results arrive through VodDetailLoadCallback objects
 * whose mode code picks the handling, and the four buttons share VodDetailClickListener the same
 * way. Each resume refreshes the episode rows and runs a gate check.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.MovieDetail;

import java.util.ArrayList;

import app.player.AccountConfig;
import app.player.CastAdapter;
import app.player.EpisodeAdapter;
import app.player.FavoritesStore;
import app.player.ImageLoader;
import app.player.NetworkUtils;
import app.player.PlaylistApi;
import app.player.VodDetailLoadCallback;
import app.player.VodDetailCallback;
import app.player.VodDetailClickListener;
import app.player.XtreamLoginCallback;

public class VodDetailActivity extends BaseActivity {
    public ImageView backdropView;

    public LinearLayout playNowButton;
    public TextView titleView;
    public TextView metaView;
    public TextView dateView;
    public TextView plotView;
    public LinearLayout castSection;
    public RecyclerView castList;
    public LinearLayout seriesSection;
    public RecyclerView episodeList;
    public NestedScrollView contentScroll;
    public CastAdapter castAdapter;
    public EpisodeAdapter episodeAdapter;

    /**
     * Episode list passed to the episode adapter when it is built.
     */
    public final ArrayList episodes = new ArrayList<>();

    /** Stream parameters read from the launching intent. */
    public String streamId    = "";
    public String streamTitle = "";
    public String streamUrl   = "";
    public String streamType  = "movie";
    public String streamIcon  = "";
    public String youtubeTrailer = "";

    /**
     * Favorite state for this stream, read in onCreate from FavoritesStore under the movie or
     * series bucket.
     */
    public boolean favorite = false;

    public ProgressBar loadingBar;
    public TextView playButtonText;

    public ImageView posterView;
    public ImageButton backButton;
    public LinearLayout trailerButton;
    public ImageButton favoriteButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_detail);

        backdropView = findViewById(R.id.ivDetailBackdrop);
        posterView = findViewById(R.id.ivDetailPoster);
        backButton = findViewById(R.id.btnDetailBack);
        playNowButton = findViewById(R.id.btnDetailPlayNow);
        playButtonText = findViewById(R.id.tvPlayButtonText);
        trailerButton = findViewById(R.id.btnDetailTrailer);
        favoriteButton = findViewById(R.id.btnDetailFavorite);
        titleView = findViewById(R.id.tvDetailTitle);
        metaView = findViewById(R.id.tvDetailMeta);
        dateView = findViewById(R.id.tvDetailDate);
        plotView = findViewById(R.id.tvDetailPlot);
        castSection = findViewById(R.id.llCastSection);
        castList = findViewById(R.id.rvCast);
        seriesSection = findViewById(R.id.llSeriesSection);
        episodeList = findViewById(R.id.rvEpisodes);
        loadingBar = findViewById(R.id.pbDetailLoading);
        contentScroll = findViewById(R.id.svDetailContent);

        castList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        castAdapter = new CastAdapter();
        castList.setAdapter(castAdapter);


        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the episode list scrolls along with the surrounding
        // NestedScrollView rather than on its own.
        episodeList.setNestedScrollingEnabled(false);
        episodeList.setHasFixedSize(false);

        episodeAdapter = new EpisodeAdapter(episodes, new VodDetailCallback(this, 2));
        episodeList.setAdapter(episodeAdapter);

        // Each missing extra falls back to a default, so later isEmpty and equalsIgnoreCase calls
        // never see null; a missing stream type takes the movie path.
        Intent intent = getIntent();
        if (intent != null) {
            streamId = intent.getStringExtra("stream_id");
            if (streamId == null) {
                streamId = "";
            }
            streamTitle = intent.getStringExtra("stream_title");
            if (streamTitle == null) {
                streamTitle = "";
            }
            streamUrl = intent.getStringExtra("stream_url");
            if (streamUrl == null) {
                streamUrl = "";
            }
            streamType = intent.getStringExtra("stream_type");
            if (streamType == null) {
                streamType = "movie";
            }
            streamIcon = intent.getStringExtra("stream_icon");
            if (streamIcon == null) {
                streamIcon = "";
            }
        }

        if (episodeAdapter != null) {
            episodeAdapter.seriesId = streamId != null ? streamId : "";
        }

        // An empty title shows a fixed label instead.
        titleView.setText(
                streamTitle.isEmpty() ? "Orbit Screen" : streamTitle
        );

        // Poster and backdrop both load from the single icon URL.
        if (!streamIcon.isEmpty()) {
            ImageLoader.load(streamIcon, posterView);
            ImageLoader.load(streamIcon, backdropView);
        }

        // The favorites store buckets by the type keys "movie" and "series".
        String favType = "series".equalsIgnoreCase(streamType) ? "series" : "movie";
        // Any type other than series, in any letter case, reads the movie bucket: "Series" checks
        // series, while "live" checks movie.
        favorite = FavoritesStore.getInstance(this)
                .isFavorite(favType, streamId);
        if (favoriteButton != null) {
            favoriteButton.setImageResource(favorite
                    ? R.drawable.ic_star_fav_filled
                    : R.drawable.ic_star_fav);
        }

        // All four buttons share one listener class, and the code from 0 to 3 passed with this
        // activity tells the listener which button fired.
        backButton.setOnClickListener(new VodDetailClickListener(this, 0));

        playNowButton.setOnClickListener(new VodDetailClickListener(this, 1));

        trailerButton.setOnClickListener(new VodDetailClickListener(this, 2));

        favoriteButton.setOnClickListener(new VodDetailClickListener(this, 3));

        // Load real info from IPTV provider
        if ("series".equalsIgnoreCase(streamType)) {
            seriesSection.setVisibility(View.VISIBLE);
            playButtonText.setText("Ver episodios");
            loadingBar.setVisibility(View.VISIBLE);
            PlaylistApi.loadSeriesDetail(new VodDetailLoadCallback(this, 1), streamId);
        } else {
            // Movies: use the cached detail, else ask the active host for
            // get_vod_info, else fall back to the backend when it is enabled.
            loadingBar.setVisibility(View.VISIBLE);
            String id = streamId;
            VodDetailLoadCallback callback = new VodDetailLoadCallback(this, 0);
            String error;
            // A blank or whitespace-only id ends at onError with "Invalid stream id", and no
            // request is made.
            if (id != null && !id.trim().isEmpty()) {
                MovieDetail cached = PlaylistApi.movieDetailCache.get(id);
                // A cached detail is delivered synchronously through onSuccess, and the method
                // returns before any network call.
                if (cached != null) {
                    callback.onSuccess(cached);
                    return;
                }
                String host = AccountConfig.getHost();
                if (host != null && !host.trim().isEmpty()) {
                    String trimmedHost = host.trim();
                    // One trailing slash is dropped before the API path is appended: host "h/",
                    // user u, password p and id 42 give base "h" and the request
                    // "h/player_api.php?username=u&password=p&action=get_vod_info&vod_id=42".
                    String baseUrl = trimmedHost.endsWith("/")
                            ? trimmedHost.substring(0, trimmedHost.length() - 1)
                            : trimmedHost;
                    String username = AccountConfig.getUsername();
                    String password = AccountConfig.getPassword();
                    String vodParam = "&vod_id=".concat(id);
                    // The response goes to XtreamLoginCallback, which also receives the id, base
                    // URL and credentials along with the movie callback.
                    PlaylistApi.fetchUrl(new StringBuilder().append(baseUrl)
                                    .append("/player_api.php?username=").append(username)
                                    .append("&password=").append(password).append("&action=get_vod_info").append(vodParam).toString(),
                            new XtreamLoginCallback(id, callback, baseUrl, username, password));
                    return;
                }
                // Without a host, the backend detail request runs only when the turbo flag is set;
                // otherwise the error becomes "No active host".
                if (NetworkUtils.turboEnabled) {
                    PlaylistApi.loadVodDetail(callback, id);
                    return;
                }
                error = "No active host";
            } else {
                error = "Invalid stream id";
            }
            // Reached only when no request or cache hit took over, since every such path returns
            // first.
            callback.onError(error);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each time the screen resumes, the adapter gets the series id again and redraws every
        // episode row.
        if (episodeAdapter != null) {
            episodeAdapter.seriesId = streamId == null ? "" : streamId;
            episodeAdapter.notifyDataSetChanged();
        }

        // The gate check reports through callback mode 2.
        PlaylistApi.
                checkGate(new VodDetailLoadCallback(this, 2));
    }
}
