package app.player;

import com.selvara.player2030.data.models.CastMember;
import com.selvara.player2030.data.models.MovieDetail;
import com.selvara.player2030.data.models.SeriesDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for a fuller cast of the same title among the details already loaded from the playlist
 * (providers often list one title under several streams): kind 0 movies, kind 1 series. A match
 * has the same TMDB id, or the same name ignoring case. The longest cast found is cached under
 * cacheKey and handed to the callback on the main thread; none found hands over an empty list,
 * which leaves the shown cast as it is.
 */
public final class DetailFetchTask implements Runnable {
    public final String tmdbId;
    public final String title;
    public final String cacheKey;
    public final ListLoadedCallback callback;
    public final int kind;

    public DetailFetchTask(String tmdbId, String title, String cacheKey, ListLoadedCallback callback, int kind) {
        this.tmdbId = tmdbId;
        this.title = title;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.kind = kind;
    }

    public final boolean matches(String otherTmdbId, String otherName) {
        if (tmdbId != null && !tmdbId.trim().isEmpty() && tmdbId.equals(otherTmdbId)) {
            return true;
        }
        return title != null && !title.trim().isEmpty() && otherName != null && title.trim().equalsIgnoreCase(otherName.trim());
    }

    @Override
    public final void run() {
        List best = new ArrayList();
        switch (this.kind) {
            case 0:
                for (MovieDetail movieDetail : PlaylistApi.movieDetailCache.values()) {
                    List<CastMember> castList = movieDetail.getCastList();
                    if (castList != null && castList.size() > best.size() && matches(movieDetail.getTmdbId(), movieDetail.getName())) {
                        best = new ArrayList(castList);
                    }
                }
                break;
            default:
                for (SeriesDetail seriesDetail : PlaylistApi.seriesDetailCache.values()) {
                    if (seriesDetail.getCast() == null || !matches(seriesDetail.getTmdbId(), seriesDetail.getName())) {
                        continue;
                    }
                    // Same split as the detail screen: runs of commas, semicolons or newlines.
                    ArrayList castList = new ArrayList();
                    for (String actor : seriesDetail.getCast().split("[,;\\n]+")) {
                        if (!actor.trim().isEmpty()) {
                            castList.add(new CastMember(actor.trim(), "Actor", ""));
                        }
                    }
                    if (castList.size() > best.size()) {
                        best = castList;
                    }
                }
                break;
        }
        if (!best.isEmpty()) {
            DetailCache.cache.put(cacheKey, best);
        }
        final List result = best;
        PlaylistApi.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onListLoaded(result);
            }
        });
    }
}
