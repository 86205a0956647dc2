/*
 * Receives the result of a detail request and fills a VodDetailActivity with it. Kind 0 handles a
 * movie, kind 1 a series, and any other kind does not touch the activity. In both handled kinds
 * the loading bar is hidden; the title, images, a one-line meta summary, plot and cast are set;
 * and a related list is taken from DetailCache or fetched on its executor, then passed to a
 * VodDetailCallback. The series path also rebuilds the activity's episode list from every season.
 * On error, kinds 0 and 1 only hide the loading bar.
 */
package app.player;

import android.view.View;

import com.selvara.player2030.data.models.CastMember;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.MovieDetail;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.ui.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class VodDetailLoadCallback implements DataCallback {
    public final int kind;

    public final VodDetailActivity activity;

    public VodDetailLoadCallback(VodDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        VodDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.loadingBar.setVisibility(View.GONE);
                break;
            case 1:
                activity.loadingBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        VodDetailActivity activity = this.activity;
        switch (kind) {
            case 0: {
                MovieDetail movie = (MovieDetail) result;
                activity.loadingBar.setVisibility(View.GONE);
                if (movie != null) {
                    // An empty name leaves whatever title the activity already shows.
                    if (!movie.getName().isEmpty()) {
                        activity.titleView.setText(movie.getName());
                    }
                    String backdrop = movie.getBackdropUrl();
                    // The backdrop falls back to the cover URL, and no image is loaded when both
                    // are empty. isEmpty is called directly on each getter's result, so an absent
                    // value must come back as an empty string here.
                    if (backdrop.isEmpty()) {
                        backdrop = movie.getCoverUrl();
                    }
                    if (!backdrop.isEmpty()) {
                        ImageLoader.load(backdrop, activity.backdropView);
                    }
                    if (!movie.getCoverUrl().isEmpty()) {
                        ImageLoader.load(movie.getCoverUrl(), activity.posterView);
                    }
                    StringBuilder subtitle = new StringBuilder();
                    if (!movie.getReleaseDate().isEmpty()) {
                        String releaseDate = movie.getReleaseDate();
                        // Only the first four characters of the release date are shown, so
                        // "2019-05-03" becomes "2019"; shorter dates appear whole.
                        subtitle.append(releaseDate.length() >= 4 ? releaseDate.substring(0, 4) : releaseDate);
                        // Parts are separated by three spaces, and the final trim() drops the
                        // trailing separator. For example, a date, genre and rating give "2019
                        // Drama   ★ 7.5".
                        subtitle.append("   ");
                    }
                    if (!movie.getGenre().isEmpty()) {
                        subtitle.append(movie.getGenre());
                        subtitle.append("   ");
                    }
                    if (!movie.getRating().isEmpty()) {
                        subtitle.append("\u2605 ");
                        subtitle.append(movie.getRating());
                        subtitle.append("   ");
                    }
                    if (!movie.getDuration().isEmpty()) {
                        subtitle.append(movie.getDuration());
                        // " min" is added unless the duration already contains "min" in any letter
                        // case: "120" becomes "120 min", and "120 MIN" stays as it is.
                        if (!movie.getDuration().toLowerCase().contains("min")) {
                            subtitle.append(" min");
                        }
                    }
                    activity.metaView.setText(subtitle.toString().trim());
                    if (!movie.getReleaseDate().isEmpty()) {
                        activity.dateView.setText("Fecha: " + movie.getReleaseDate());
                        activity.dateView.setVisibility(View.VISIBLE);
                    } else {
                        activity.dateView.setVisibility(View.GONE);
                    }
                    if (!movie.getPlot().isEmpty()) {
                        activity.plotView.setText(movie.getPlot());
                    } else {
                        activity.plotView.setText("No hay sinopsis disponible.");
                    }
                    // The trailer is always overwritten, even with an empty value. The stream URL
                    // replaces the activity's current one only when it is non-null and non-empty.
                    activity.youtubeTrailer = movie.getYoutubeTrailer();
                    if (movie.getStreamUrl() != null && !movie.getStreamUrl().isEmpty()) {
                        activity.streamUrl = movie.getStreamUrl();
                    }
                    List<CastMember> cast = movie.getCastList();
                    // The cast section is shown only when the movie brings at least one cast
                    // member; otherwise it is hidden.
                    if (cast != null && !cast.isEmpty()) {
                        activity.castSection.setVisibility(View.VISIBLE);
                        activity.castAdapter.setItems(cast);
                    } else {
                        activity.castSection.setVisibility(View.GONE);
                    }
                    String title = movie.getName();
                    String tmdbId = movie.getTmdbId();
                    VodDetailCallback callback = new VodDetailCallback(activity, 0);
                    List cached;
                    // With neither a title nor an id, the callback gets an empty list at once and
                    // nothing is fetched.
                    if ((title == null || title.trim().isEmpty()) && (tmdbId == null || tmdbId.trim().isEmpty())) {
                        cached = new ArrayList<>();
                        callback.onListLoaded(cached);
                    } else {
                        // The id takes priority for the cache key: id "550" gives "id_550";
                        // without an id, the title " Fight Club " gives "title_fight club".
                        String cacheKey = (tmdbId != null && !tmdbId.isEmpty()) ? "id_" + tmdbId : "title_" + title.toLowerCase().trim();
                        cached = (List) DetailCache.cache.get(cacheKey);
                        // Nothing cached yet: fetch in the background
                        if (cached == null || cached.isEmpty()) {
                            // An empty cached list counts as a miss too, so an earlier empty
                            // result is fetched again.
                            DetailCache.executor.execute(new DetailFetchTask(tmdbId, title, cacheKey, callback, 0));
                        } else {
                            callback.onListLoaded(cached);
                        }
                    }
                }
                break;
            }
            case 1: {
                SeriesDetail series = (SeriesDetail) result;
                activity.loadingBar.setVisibility(View.GONE);
                if (series != null) {
                    if (!series.getName().isEmpty()) {
                        activity.titleView.setText(series.getName());
                    }
                    String backdrop = series.getBackdropUrl();
                    if (backdrop.isEmpty()) {
                        backdrop = series.getCoverUrl();
                    }
                    if (!backdrop.isEmpty()) {
                        ImageLoader.load(backdrop, activity.backdropView);
                    }
                    if (!series.getCoverUrl().isEmpty()) {
                        ImageLoader.load(series.getCoverUrl(), activity.posterView);
                    }
                    StringBuilder meta = new StringBuilder();
                    if (!series.getReleaseDate().isEmpty()) {
                        String releaseDate = series.getReleaseDate();
                        meta.append(releaseDate.length() >= 4 ? releaseDate.substring(0, 4) : releaseDate);
                        meta.append("   ");
                    }
                    if (!series.getGenre().isEmpty()) {
                        meta.append(series.getGenre());
                        meta.append("   ");
                    }
                    if (!series.getRating().isEmpty()) {
                        meta.append("\u2605 ");
                        meta.append(series.getRating());
                        meta.append("   ");
                    }
                    // The season count comes last with no trailing separator; three seasons append
                    // "3 Temporadas".
                    if (!series.getSeasons().isEmpty()) {
                        meta.append(series.getSeasons().size());
                        meta.append(" Temporadas");
                    }
                    activity.metaView.setText(meta.toString().trim());
                    // Unlike the movie path, an empty plot leaves the previous text instead of a
                    // placeholder, and the date line is not touched.
                    if (!series.getPlot().isEmpty()) {
                        activity.plotView.setText(series.getPlot());
                    }
                    List<CastMember> cast = new ArrayList<>();
                    if (series.getCast() != null && !series.getCast().trim().isEmpty()) {
                        // The cast is one string split on runs of commas, semicolons or newlines.
                        // For example, "A, B;\nC" gives A, B and C, each with the role "Actor" and
                        // an empty third field; blank pieces are dropped.
                        String[] actors = series.getCast().split("[,;\\n]+");
                        for (String actor : actors) {
                            String name = actor.trim();
                            if (!name.isEmpty()) {
                                cast.add(new CastMember(name, "Actor", ""));
                            }
                        }
                    }
                    if (!cast.isEmpty()) {
                        activity.castSection.setVisibility(View.VISIBLE);
                        activity.castAdapter.setItems(cast);
                    } else {
                        activity.castSection.setVisibility(View.GONE);
                    }
                    String title = series.getName();
                    String tmdbId = series.getTmdbId();
                    VodDetailCallback callback = new VodDetailCallback(activity, 1);
                    List cached;
                    if ((title == null || title.trim().isEmpty()) && (tmdbId == null || tmdbId.trim().isEmpty())) {
                        cached = new ArrayList<>();
                        callback.onListLoaded(cached);
                    } else {
                        // Series keys carry a "tv_" prefix, so a series and a movie with the same
                        // id or title use separate cache entries.
                        String cacheKey = (tmdbId != null && !tmdbId.isEmpty()) ? "tv_id_" + tmdbId : "tv_title_" + title.toLowerCase().trim();
                        cached = (List) DetailCache.cache.get(cacheKey);
                        if (cached == null || cached.isEmpty()) {
                            DetailCache.executor.execute(new DetailFetchTask(tmdbId, title, cacheKey, callback, 1));
                        } else {
                            callback.onListLoaded(cached);
                        }
                    }
                    // The activity's episode list is cleared and refilled in the order getSeasons
                    // returns, skipping seasons with no episode list. The adapter is notified
                    // once, after every season is added.
                    ArrayList<EpisodeItem> episodes = activity.episodes;
                    episodes.clear();
                    for (Integer seasonNum : series.getSeasons()) {
                        List<EpisodeItem> seasonEpisodes = series.getEpisodesForSeason(seasonNum);
                        if (seasonEpisodes != null) {
                            episodes.addAll(seasonEpisodes);
                        }
                    }
                    activity.episodeAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                JSONObject json = (JSONObject) result;
                break;
        }
    }
}
