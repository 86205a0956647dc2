/*
 * Runs the live channel screen. onCreate binds the views and wires the group and channel lists to
 * adapters handled by LiveTvController. It then builds one ExoPlayer for the mini player and makes
 * the controller PlaylistApi.currentSession before LiveTvLoader starts. Choosing a group goes
 * through selectCategory; filterStreams builds filteredStreams, which the channel adapter reads
 * directly and zap walks. playStream resets per-channel state, plays the resolved URL and asks for
 * the guide, while three main-thread handlers drive the overlay hide, seek reset and progress
 * updates until onDestroy clears them.
 */
package com.selvara.player2030.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.player.BackgroundTask;
import app.player.CategoryAdapter;
import app.player.CategoryGroupManager;
import app.player.ChannelListAdapter;
import app.player.EpgLoadCallback;
import app.player.FavoritesStore;
import app.player.LiveTvClickListener;
import app.player.LiveTvController;
import app.player.LiveTvHolder;
import app.player.LiveTvLoader;
import app.player.LiveTvPlayerListener;
import app.player.LiveTvSearchWatcher;
import app.player.LiveTvTask;
import app.player.MediaSessionCallback;
import app.player.MultiHandler;
import app.player.NetworkUtils;
import app.player.PlaylistApi;

/**
 * Live TV screen: groups on the left, the selected group's channels in the middle, and a mini
 * player on the right showing the chosen channel with its controls. The player goes full screen
 * with an overlay that hides itself. Opened from Home with extra "section" (always "live" today).
 */
public class LiveTvActivity extends BaseActivity {
    /**
     * Replaced in onCreate by a non-empty "section" extra; it keys favourites, the stream cache
     * and the load control choice.
     */
    public String sectionType = "live";

    public ExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DefaultExtractorsFactory extractorsFactory;
    public StreamItem currentItem;
    public android.media.session.MediaSession mediaSession;

    public PlayerView miniPlayerView;
    public View playerContainer;
    public ProgressBar bufferingBar;
    public ImageButton playPauseButton;
    public TextView channelNameText;
    public TextView programText;
    public View overlayLayout;
    public View groupsPanel;
    public View channelsPanel;
    public View fullscreenButton;
    public View exitFullscreenButton;
    public ProgressBar seekBar;
    public TextView currentTimeText;

    public boolean fullscreenActive = false;
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    /**
     * The three LiveTvTask instances differ only by mode (0, 1, 2) and each has its own handler,
     * so removing one never cancels another.
     */
    public final LiveTvTask overlayHideTask = new LiveTvTask(this, 0);

    /**
     * Set by a ±10 s seek, cleared by seekResetTask 2.5 s after the last one or when the player is
     * ready: while set, further seeks start from lastSeekPosition.
     */
    public boolean seekPending = false;
    /**
     * The position a pending seek counts from; playStream clears seekPending but leaves this value
     * as it was.
     */
    public long lastSeekPosition = 0;
    public final Handler seekResetHandler = new Handler(Looper.getMainLooper());
    public final LiveTvTask seekResetTask = new LiveTvTask(this, 1);
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public final LiveTvTask progressUpdater = new LiveTvTask(this, 2);

    /**
     * Set when a stream error was retried through the proxy; a second error then gives up.
     */
    public boolean proxyRetried = false;
    public final ArrayList epgPrograms = new ArrayList();

    public LiveTvController controller;
    public CategoryGroupManager categoryManager;
    /**
     * Holds the same object as categoryManager; onCreate sets the two together.
     */
    public CategoryGroupManager categoryGroupManager;
    public final ArrayList<CategoryItem> allCategories = new ArrayList<>();
    public final ArrayList<CategoryItem> visibleCategories = new ArrayList<>();
    public CategoryAdapter groupAdapter;
    public EditText groupSearch;
    public TextView hiddenGroupsButton;
    /**
     * Null until a group is chosen; filterCategories then finds no match and leaves no group
     * highlighted (-1).
     */
    public String selectedCategoryId;
    public String selectedCategoryName = "";

    public ChannelListAdapter channelAdapter;
    /**
     * The chosen group's channels in full; filterStreams narrows them into filteredStreams without
     * changing this list.
     */
    public final ArrayList<StreamItem> sectionStreams = new ArrayList<>();
    /**
     * The list the channel adapter and zap read; onCreate hands the adapter this very object, so
     * it is cleared and refilled in place, never replaced.
     */
    public final ArrayList<StreamItem> filteredStreams = new ArrayList<>();
    /**
     * Channel lists by group id; selectCategory reads it to skip a reload and filterStreams reads
     * it for the wider search.
     */
    public final Map<String, List> streamsByCategory = new HashMap<>();
    public EditText channelSearch;
    public TextView channelsTitle;
    public TextView channelsCount;
    public View channelsEmpty;
    public View channelsLoading;

    /**
     * Same job as PlayerActivity.formatTime: "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String formatDuration(long ms) {
        return PlayerActivity.formatTime(ms);
    }

    /**
     * A separator row of a channel list: no stream to play, or a name made of marker characters
     * such as "##### SPORTS #####".
     */
    public static boolean isHeaderItem(StreamItem item) {
        // A null item or a missing or empty stream URL counts as a header, so zap, playStream and
        // the wider search pass over rows with nothing to play.
        if (item == null || item.getStreamUrl() == null || item.getStreamUrl().isEmpty()) {
            return true;
        }
        String name = item.getName() != null ? item.getName().trim() : "";
        // Only the start of the trimmed name is checked: "  *** NEWS" is a header, "NEWS ***" is
        // not.
        return name.startsWith("###") || name.startsWith("---") || name.startsWith("===") || name.startsWith("***");
    }

    /**
     * Same job as PlayerActivity.updateMediaSession, for the Live TV player (callback mode 0).
     */
    public static void updateMediaSession(LiveTvActivity activity, boolean playing, long positionMs) {
        // Any failure while creating or updating the session is swallowed, so playback goes on
        // without it.
        try {
            // Created once, on the first update, with both the media-button and transport-control
            // flags, then reused.
            if (activity.mediaSession == null) {
                activity.mediaSession = new android.media.session.MediaSession(activity, "AppMediaSession");
                activity.mediaSession.setCallback(new MediaSessionCallback(activity, 0));
                activity.mediaSession.setFlags(android.media.session.MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                        | android.media.session.MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            }
            // Only two states are reported, so any call with playing false, buffering included,
            // shows as paused.
            int state = playing ? android.media.session.PlaybackState.STATE_PLAYING : android.media.session.PlaybackState.STATE_PAUSED;
            // Speed 1.0 is sent in both states; the position is what the caller passes, such as
            // the player's current position from onStop.
            activity.mediaSession.setPlaybackState(new android.media.session.PlaybackState.Builder()
                    .setState(state, positionMs, 1.0f)
                    .setActions(android.media.session.PlaybackState.ACTION_PLAY
                            | android.media.session.PlaybackState.ACTION_PAUSE
                            | android.media.session.PlaybackState.ACTION_PLAY_PAUSE
                            | android.media.session.PlaybackState.ACTION_STOP)
                    .build());
            if (!activity.mediaSession.isActive()) {
                activity.mediaSession.setActive(true);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);

        String section = getIntent().getStringExtra("section");
        // A missing or empty extra keeps "live".
        if (section != null && !section.isEmpty()) {
            sectionType = section;
        }

        groupsPanel = findViewById(R.id.llLiveGroupsPanel);
        channelsPanel = findViewById(R.id.llLiveChannelsPanel);
        groupSearch = findViewById(R.id.etLiveGroupSearch);
        hiddenGroupsButton = findViewById(R.id.btnLiveHiddenGroups);
        RecyclerView groupList = findViewById(R.id.rvLiveGroups);
        channelSearch = findViewById(R.id.etLiveChannelSearch);
        channelsTitle = findViewById(R.id.tvLiveChannelsTitle);
        channelsCount = findViewById(R.id.tvLiveChannelsCount);
        channelsEmpty = findViewById(R.id.tvLiveChannelsEmpty);
        channelsLoading = findViewById(R.id.pbLiveChannelsLoading);
        RecyclerView channelList = findViewById(R.id.rvLiveChannels);
        playerContainer = findViewById(R.id.flLivePlayerContainer);
        miniPlayerView = findViewById(R.id.livePlayerView);
        bufferingBar = findViewById(R.id.pbLiveBuffering);
        overlayLayout = findViewById(R.id.llLiveOverlay);
        channelNameText = findViewById(R.id.tvLiveChannelName);
        programText = findViewById(R.id.tvLiveProgram);
        seekBar = findViewById(R.id.sbLiveSeek);
        currentTimeText = findViewById(R.id.tvLiveCurrentTime);
        playPauseButton = findViewById(R.id.btnLivePlayPause);
        fullscreenButton = findViewById(R.id.btnLiveFullscreen);
        exitFullscreenButton = findViewById(R.id.btnLiveExitFullscreen);

        controller = new LiveTvController(this);
        // Built with sectionType, so this has to come after the extra is read.
        categoryManager = new CategoryGroupManager(this, sectionType, controller);
        categoryGroupManager = categoryManager;

        groupAdapter = new CategoryAdapter(visibleCategories, controller);
        // The controller handles both clicks and long clicks on groups.
        groupAdapter.longClickListener = controller;
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(groupAdapter);
        // The touch helper works on visibleCategories, the same list the adapter shows and
        // filterCategories refills in place.
        categoryManager.attachTouchHelper(groupList, groupAdapter, visibleCategories);
        groupSearch.addTextChangedListener(new LiveTvSearchWatcher(this, 0));

        channelAdapter = new ChannelListAdapter();
        // Shares filteredStreams by reference, so after filterStreams changes it only
        // notifyDataSetChanged is needed.
        channelAdapter.items = filteredStreams;
        channelAdapter.scale = getUiScale();
        channelAdapter.favoritesKey = sectionType;
        channelAdapter.controller = controller;
        channelList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setAdapter(channelAdapter);
        channelSearch.addTextChangedListener(new LiveTvSearchWatcher(this, 1));

        // Buttons, by LiveTvClickListener mode.
        int[] ids = {R.id.btnLiveGroupSort, R.id.btnLivePrevious, R.id.btnLiveNext, R.id.btnLiveRewind,
                R.id.btnLiveForward, R.id.btnLiveAudio, R.id.btnLiveSubtitles, R.id.btnLiveHiddenGroups,
                R.id.btnLiveEpg, R.id.btnLiveBack, R.id.btnLiveMultiScreen, R.id.flLivePlayerContainer,
                R.id.btnLiveFullscreen, R.id.btnLiveExitFullscreen, R.id.btnLiveOverlayBack, R.id.btnLivePlayPause};
        // A button's position in ids is its listener's mode, so reordering the array changes what
        // each button does; views that are not found are skipped.
        for (int mode = 0; mode < ids.length; mode++) {
            View button = findViewById(ids[mode]);
            if (button != null) {
                button.setOnClickListener(new LiveTvClickListener(this, mode));
            }
        }

        trackSelector = new DefaultTrackSelector(this);
        // Same transport-stream handling as the full-screen player.
        extractorsFactory = new DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true)
                .setTsExtractorFlags(androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                        | androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS)
                .setTsExtractorMode(androidx.media3.extractor.ts.TsExtractor.MODE_MULTI_PMT);
        // The load control gets true only for the "live" section. Media comes through
        // NetworkUtils' data source factory with the transport-stream extractors above.
        // WAKE_MODE_NETWORK keeps the device and network awake while playing.
        player = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setRenderersFactory(createRenderersFactory())
                .setLoadControl(createLoadControl("live".equals(sectionType)))
                .setMediaSourceFactory(new DefaultMediaSourceFactory(NetworkUtils.createDataSourceFactory(), extractorsFactory))
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build();
        player.addListener(new LiveTvPlayerListener(this));
        miniPlayerView.setPlayer(player);

        // The controller holds the playback session while this screen lives (stop / restart).
        PlaylistApi.currentSession = controller;

        // Starts windowed, which also sets the buttons' visibility and shows the controls with no
        // hide timer.
        setFullscreen(false);
        // Loading starts last, once the adapters, player and session are in place.
        new LiveTvLoader(this).load();
    }

    /**
     * Shows the channels of a group: favourites from the store, a group seen before from memory,
     * any other from the playlist. MultiHandler (the channel-list callback) fills the list and
     * starts the first channel when nothing plays yet.
     */
    public final void selectCategory(String id) {
        // The id is stored before any loading so filterCategories can highlight it; when no
        // visible group has this id, the name from the previous group stays.
        selectedCategoryId = id;
        for (CategoryItem item : visibleCategories) {
            if (item.getId() != null && item.getId().equals(id)) {
                selectedCategoryName = item.getName();
                break;
            }
        }
        MultiHandler handler = new MultiHandler(id, 16, this);
        // Favourites are read from the store each time and are never taken from or put into
        // streamsByCategory here.
        if ("favorites".equals(id)) {
            handler.applyItems(FavoritesStore.getInstance(this).getFavorites(sectionType));
            return;
        }
        List cached = streamsByCategory.get(id);
        if (cached != null) {
            handler.applyItems(cached);
            return;
        }
        // Only a network load shows the spinner; the two earlier branches apply their lists
        // straight away.
        channelsEmpty.setVisibility(View.GONE);
        channelsLoading.setVisibility(View.VISIBLE);
        PlaylistApi.loadStreams(handler, sectionType, id);
    }

    /**
     * Keeps the groups whose name holds the text; the selected group stays highlighted.
     */
    public final void filterCategories(String query) {
        // Matching is case-insensitive on the trimmed query, and a null or blank query shows every
        // group: " Spo " becomes "spo" and keeps "Sports HD".
        String q = query != null ? query.trim().toLowerCase() : "";
        visibleCategories.clear();
        for (CategoryItem item : allCategories) {
            if (q.isEmpty() || (item.getName() != null && item.getName().toLowerCase().contains(q))) {
                visibleCategories.add(item);
            }
        }
        // The highlight is looked up after filtering, so it follows the selected group to its new
        // row or becomes -1 when that group is filtered out.
        int selected = -1;
        for (int i = 0; i < visibleCategories.size(); i++) {
            if (visibleCategories.get(i).getId() != null && visibleCategories.get(i).getId().equals(selectedCategoryId)) {
                selected = i;
                break;
            }
        }
        groupAdapter.selectedPosition = selected;
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the group's channels whose name holds the text. A search also looks through every
     * channel list already loaded (other groups, the full list), added as one more batch.
     */
    public final void filterStreams(String query) {
        String q = query != null ? query.trim().toLowerCase() : "";
        filteredStreams.clear();
        // Ids of the channels listed from this group, passed to BackgroundTask together with the
        // wider matches.
        HashSet<String> shown = new HashSet<>();
        for (StreamItem item : sectionStreams) {
            if (q.isEmpty() || (item.getName() != null && item.getName().toLowerCase().contains(q))) {
                filteredStreams.add(item);
                shown.add(item.getId());
            }
        }
        // indexOf gives -1 when the playing channel is not in the filtered list, and then no row
        // is highlighted.
        channelAdapter.setSelectedPosition(currentItem != null ? filteredStreams.indexOf(currentItem) : -1);
        channelAdapter.notifyDataSetChanged();
        channelsTitle.setText(selectedCategoryName);
        channelsCount.setText(String.valueOf(filteredStreams.size()));
        channelsEmpty.setVisibility(filteredStreams.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty query ends here, with only the group's own channels shown and no wider search.
        if (q.isEmpty()) {
            return;
        }
        ArrayList<StreamItem> batch = new ArrayList<>();
        // Gathers every cached group list plus the section's full list stored under sectionType +
        // "_all", e.g. "live_all"; a channel found in several lists goes into the batch once per
        // list.
        List<List> lists = new ArrayList<>(streamsByCategory.values());
        List all = PlaylistApi.streamCache.get(sectionType + "_all");
        if (all != null) {
            lists.add(all);
        }
        for (List list : lists) {
            for (Object obj : list) {
                StreamItem item = (StreamItem) obj;
                // Separator rows are left out of the batch, while the group's own filtered list
                // above keeps them.
                if (item.getName() != null && item.getName().toLowerCase().contains(q) && !isHeaderItem(item)) {
                    batch.add(item);
                }
            }
        }
        LiveTvHolder searchHolder = new LiveTvHolder(sectionType, "all", null, 2);
        searchHolder.activity = this;
        new BackgroundTask(searchHolder, q, batch, shown, 2).run();
    }

    public final void playStream(StreamItem item) {
        // Null items, separator rows and calls made after onDestroy released the player do
        // nothing.
        if (item == null || isHeaderItem(item) || player == null) {
            return;
        }
        currentItem = item;
        // A new channel starts with no retry used, no pending seek and no guide of the old one.
        proxyRetried = false;
        seekPending = false;
        epgPrograms.clear();
        seekResetHandler.removeCallbacks(seekResetTask);
        // Gives -1, and no highlight, when the channel is not in filteredStreams.
        channelAdapter.setSelectedPosition(filteredStreams.indexOf(item));
        channelNameText.setText(item.getName());
        programText.setText("");
        if (seekBar != null) {
            seekBar.setProgress(0);
        }

        // The stream URL goes through NetworkUtils.resolveStreamUrl first; prepare and then play
        // start loading and playback as soon as data arrives.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(NetworkUtils.resolveStreamUrl(item.getStreamUrl()))));
        player.prepare();
        player.play();
        // The updater is removed before posting, so at most one pending copy is ever queued across
        // channel changes.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.post(progressUpdater);

        // The programme on air is shown under the channel name once the guide answers.
        if (item.getId() != null && !item.getId().isEmpty()) {
            // Channels without an id get no guide request and keep the empty programme text.
            PlaylistApi.loadEpg(new EpgLoadCallback(this, null, null, null), item.getId());
        }
        showOverlayControls();
    }

    public final void playNextChannel() {
        zap(1);
    }

    public final void playPreviousChannel() {
        zap(-1);
    }

    /**
     * Plays the next (step 1) or previous (step -1) channel of the shown list, skipping separator
     * rows and wrapping around at the ends.
     */
    public final void zap(int step) {
        int size = filteredStreams.size();
        // An empty list does nothing.
        if (size == 0) {
            return;
        }
        int index = currentItem != null ? filteredStreams.indexOf(currentItem) : -1;
        // When no shown channel is playing, the start is set so the first step lands on the first
        // row going forward (-1 + 1 = 0) or on the last going back ((0 - 1 + size) % size).
        if (index < 0) {
            index = step > 0 ? -1 : 0;
        }
        // At most size steps are tried, so a list made only of separators ends without playing
        // instead of looping forever.
        for (int i = 0; i < size; i++) {
            // Adding size keeps the index non-negative: with size 5, index 0 and step -1 give (0 -
            // 1 + 5) % 5 = 4.
            index = (index + step + size) % size;
            StreamItem item = filteredStreams.get(index);
            if (!isHeaderItem(item)) {
                playStream(item);
                return;
            }
        }
    }

    /**
     * Shows the controls; in full screen they hide again after 4 s.
     */
    public final void showOverlayControls() {
        // Without the overlay view the call does nothing.
        if (overlayLayout == null) {
            return;
        }
        overlayLayout.setVisibility(View.VISIBLE);
        // Any pending hide is cancelled first, so each call restarts the countdown; outside full
        // screen nothing is posted and the controls stay up.
        overlayHandler.removeCallbacks(overlayHideTask);
        if (fullscreenActive) {
            overlayHandler.postDelayed(overlayHideTask, 4000L);
        }
    }

    /**
     * Full screen hides the two lists, so the player takes the whole window; leaving it brings
     * them back with the controls always shown.
     */
    public final void setFullscreen(boolean fullscreen) {
        fullscreenActive = fullscreen;
        int lists = fullscreen ? View.GONE : View.VISIBLE;
        groupsPanel.setVisibility(lists);
        channelsPanel.setVisibility(lists);
        fullscreenButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        exitFullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        // The overlay's own back button is shown only in full screen.
        findViewById(R.id.btnLiveOverlayBack).setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        // hideSystemUi runs both on entering and on leaving full screen.
        hideSystemUi();
        showOverlayControls();
        if (fullscreen) {
            // Focus moves to play/pause, since the lists that may have held it are now hidden.
            playPauseButton.requestFocus();
        }
    }

    @Override
    public final void onBackPressed() {
        // BACK leaves full screen first.
        if (fullscreenActive) {
            setFullscreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back (e.g. from multi-screen) resumes the channel at its live edge.
        if (player != null && currentItem != null && !player.isPlaying()) {
            player.seekToDefaultPosition();
            player.play();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            // The session learns of the pause with the current position, so system media controls
            // show it paused.
            player.pause();
            updateMediaSession(this, false, player.getCurrentPosition());
        }
    }

    @Override
    public final void onDestroy() {
        // The shared session is cleared only while it is still this screen's controller, so a
        // session another screen has set in the meantime is not undone.
        if (PlaylistApi.currentSession == controller) {
            PlaylistApi.currentSession = null;
        }
        // All three handlers are emptied before the player is released, so no queued task runs
        // against a released or null player.
        overlayHandler.removeCallbacksAndMessages(null);
        seekResetHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        if (mediaSession != null) {
            // Errors on release are ignored, and the field is set to null either way.
            try {
                mediaSession.setActive(false);
                mediaSession.release();
            } catch (Exception ignored) {}
            mediaSession = null;
        }
        if (player != null) {
            player.release();
            // With the field null, a late playStream call returns at its guard.
            player = null;
        }
        super.onDestroy();
    }
}
