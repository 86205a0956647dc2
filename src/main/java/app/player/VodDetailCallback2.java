package app.player;

import com.selvara.player2030.data.models.CastMember;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.MovieDetail;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.ui.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Kind 0 expects a MovieDetail and kind 1 a SeriesDetail. Any other kind receives a JSONObject and
 * ignores it.
 */
public final class VodDetailCallback2 implements ResultCallback3 {
    public final int kind;

    public final VodDetailActivity activity;

    public VodDetailCallback2(VodDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onError(String errorMessage) {
        // An error only hides the loading bar, and earlier text and images stay as they were.
        int kind = this.kind;
        VodDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.loadingBar.setVisibility(8);
                break;
            case 1:
                activity.loadingBar.setVisibility(8);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        VodDetailActivity activity = this.activity;
        switch (kind) {
            case 0: {
                MovieDetail md = (MovieDetail) result;
                activity.loadingBar.setVisibility(8);
                if (md != null) {
                    // String getters are used without null checks, so they must return empty
                    // rather than null. Stream URL, cast list, name and id are the checked
                    // exceptions.
                    if (!md.getName().isEmpty()) {
                        activity.titleView.setText(md.getName());
                    }
                    // The backdrop falls back to the cover. If both are empty no load starts and
                    // the previous image stays.
                    String bg = md.getBackdropUrl();
                    if (bg.isEmpty()) {
                        bg = md.getCoverUrl();
                    }
                    if (!bg.isEmpty()) {
                        ImageLoader.load(bg, activity.backdropView);
                    }
                    if (!md.getCoverUrl().isEmpty()) {
                        ImageLoader.load(md.getCoverUrl(), activity.posterView);
                    }
                    StringBuilder subtitle = new StringBuilder();
                    if (!md.getReleaseDate().isEmpty()) {
                        String y = md.getReleaseDate();
                        // The year is the first four characters, for example "2019-05-03" gives
                        // "2019". Shorter values are kept whole.
                        subtitle.append(y.length() >= 4 ? y.substring(0, 4) : y);
                        // Parts are joined with three spaces, and the trailing separator is
                        // removed by the trim below.
                        subtitle.append("   ");
                    }
                    if (!md.getGenre().isEmpty()) {
                        subtitle.append(md.getGenre());
                        subtitle.append("   ");
                    }
                    if (!md.getRating().isEmpty()) {
                        subtitle.append("\u2605 ");
                        subtitle.append(md.getRating());
                        subtitle.append("   ");
                    }
                    if (!md.getDuration().isEmpty()) {
                        subtitle.append(md.getDuration());
                        // " min" is added unless the value already contains "min" in any case. For
                        // example "120" becomes "120 min", while "95 Min" is kept.
                        if (!md.getDuration().toLowerCase().contains("min")) {
                            subtitle.append(" min");
                        }
                    }
                    activity.metaView.setText(subtitle.toString().trim());
                    if (!md.getReleaseDate().isEmpty()) {
                        activity.dateView.setText("Fecha: " + md.getReleaseDate());
                        activity.dateView.setVisibility(0);
                    } else {
                        activity.dateView.setVisibility(8);
                    }
                    if (!md.getPlot().isEmpty()) {
                        activity.plotView.setText(md.getPlot());
                    } else {
                        activity.plotView.setText("No hay sinopsis disponible.");
                    }
                    activity.youtubeTrailer = md.getYoutubeTrailer();
                    // The stream URL is overwritten only by a non-empty value, so an existing one
                    // survives.
                    if (md.getStreamUrl() != null && !md.getStreamUrl().isEmpty()) {
                        activity.streamUrl = md.getStreamUrl();
                    }
                    List<CastMember> csp = md.getCastList();
                    if (csp != null && !csp.isEmpty()) {
                        activity.castSection.setVisibility(0);
                        activity.castAdapter.setItems(csp);
                    } else {
                        activity.castSection.setVisibility(8);
                    }
                    String title = md.getName();
                    String tmdbId = md.getTmdbId();
                    VodDetailCallback callback = new VodDetailCallback(activity, 0);
                    List cached;
                    // With neither a title nor an id, an empty list is delivered directly and no
                    // cache lookup or fetch happens.
                    if ((title == null || title.trim().isEmpty()) && (tmdbId == null || tmdbId.trim().isEmpty())) {
                        cached = new ArrayList<>();
                        callback.onListLoaded(cached);
                    } else {
                        // The id is preferred over the title. Title keys are lower-cased and
                        // trimmed, for example " Heat " gives "title_heat".
                        String cacheKey = (tmdbId != null && !tmdbId.isEmpty()) ? "id_" + tmdbId : "title_" + title.toLowerCase().trim();
                        cached = (List) DetailCache.cache.get(cacheKey);
                        // Nothing cached yet: fetch in the background
                        if (cached == null || cached.isEmpty()) {
                            DetailCache.executor.execute(new DetailFetchTask(tmdbId, title, cacheKey, callback, 0));
                        } else {
                            callback.onListLoaded(cached);
                        }
                    }
                }
                break;
            }
            case 1: {
                SeriesDetail sd = (SeriesDetail) result;
                activity.loadingBar.setVisibility(8);
                if (sd != null) {
                    if (!sd.getName().isEmpty()) {
                        activity.titleView.setText(sd.getName());
                    }
                    String bgUri = sd.getBackdropUrl();
                    if (bgUri.isEmpty()) {
                        bgUri = sd.getCoverUrl();
                    }
                    if (!bgUri.isEmpty()) {
                        ImageLoader.load(bgUri, activity.backdropView);
                    }
                    if (!sd.getCoverUrl().isEmpty()) {
                        ImageLoader.load(sd.getCoverUrl(), activity.posterView);
                    }
                    StringBuilder meta = new StringBuilder();
                    if (!sd.getReleaseDate().isEmpty()) {
                        String y = sd.getReleaseDate();
                        meta.append(y.length() >= 4 ? y.substring(0, 4) : y);
                        meta.append("   ");
                    }
                    if (!sd.getGenre().isEmpty()) {
                        meta.append(sd.getGenre());
                        meta.append("   ");
                    }
                    if (!sd.getRating().isEmpty()) {
                        meta.append("\u2605 ");
                        meta.append(sd.getRating());
                        meta.append("   ");
                    }
                    // The count is the number of seasons, not episodes.
                    if (!sd.getSeasons().isEmpty()) {
                        meta.append(sd.getSeasons().size());
                        meta.append(" Temporadas");
                    }
                    activity.metaView.setText(meta.toString().trim());
                    if (!sd.getPlot().isEmpty()) {
                        // An empty plot leaves the previous text in place, unlike the movie
                        // branch.
                        activity.plotView.setText(sd.getPlot());
                    }
                    List<CastMember> csp = new ArrayList<>();
                    if (sd.getCast() != null && !sd.getCast().trim().isEmpty()) {
                        // Cast is split on runs of commas, semicolons or newlines, and blank
                        // pieces are dropped. For example "A, B;;C" gives A, B and C, each with
                        // the role "Actor".
                        String[] actors = sd.getCast().split("[,;\\n]+");
                        for (String actor : actors) {
                            String a = actor.trim();
                            if (!a.isEmpty()) {
                                csp.add(new CastMember(a, "Actor", ""));
                            }
                        }
                    }
                    if (!csp.isEmpty()) {
                        activity.castSection.setVisibility(0);
                        activity.castAdapter.setItems(csp);
                    } else {
                        activity.castSection.setVisibility(8);
                    }
                    String title2 = sd.getName();
                    String tmdbId2 = sd.getTmdbId();
                    VodDetailCallback callback2 = new VodDetailCallback(activity, 1);
                    List cached2;
                    if ((title2 == null || title2.trim().isEmpty()) && (tmdbId2 == null || tmdbId2.trim().isEmpty())) {
                        cached2 = new ArrayList<>();
                        callback2.onListLoaded(cached2);
                    } else {
                        // The "tv_" prefix keeps series keys apart from movie keys with the same
                        // id or title.
                        String cacheKey2 = (tmdbId2 != null && !tmdbId2.isEmpty()) ? "tv_id_" + tmdbId2 : "tv_title_" + title2.toLowerCase().trim();
                        cached2 = (List) DetailCache.cache.get(cacheKey2);
                        if (cached2 == null || cached2.isEmpty()) {
                            DetailCache.executor.execute(new DetailFetchTask(tmdbId2, title2, cacheKey2, callback2, 1));
                        } else {
                            callback2.onListLoaded(cached2);
                        }
                    }
                    java.util.ArrayList<EpisodeItem> episodes = activity.episodes;
                    // Episodes are rebuilt in the order getSeasons returns, and a season with a
                    // null list is skipped.
                    episodes.clear();
                    for (Integer seasonNum : sd.getSeasons()) {
                        java.util.List<EpisodeItem> seasonEpisodes = sd.getEpisodesForSeason(seasonNum);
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
