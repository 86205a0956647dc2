package app.player;

import com.selvara.player2030.StandIns;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.MovieDetail;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the browsing screens rest on: stream lists, series and movie details, the memory caches, category fallback. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistApiParsingTest {
    /** What a load handed over, synchronously or later. */
    static final class Result implements DataCallback {
        /**
         * Stays null until onSuccess runs, which is what the refused-login test waits on.
         */
        Object value;
        String error;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    @Before
    public void signIn() {
        AccountConfig.saveXtreamAccount("Demo", "http://host", 0, "u", "p");
        // The caches are static fields of PlaylistApi, so without this a list seeded or loaded in
        // one test would answer the next.
        PlaylistApi.clearCaches();
    }

    @Test
    public void streamListsTakeEveryShapeWithTheirFallbacks() throws Exception {
        // Wrapped in a streams object, a live item gets .ts although it names mkv, its cover
        // serves as icon, and its own category_id 3 wins over the passed 9.
        StreamItem live = PlaylistApi.parseStreams("{\"streams\":[{\"stream_id\":7,\"name\":\"A\",\"cover\":\"c.png\",\"container_extension\":\"mkv\",\"category_id\":\"3\"}]}", "live", "9").get(0);
        assertEquals("http://host/live/u/p/7.ts", live.getStreamUrl());
        assertEquals("c.png", live.getIconUrl());
        assertEquals("3", live.getCategoryId());

        // In a bare array, series_id 9 beats stream_id 1 for both id and URL, and the series URL
        // keeps the item's mkv. The first backdrop_path entry is the icon, the passed category 5
        // fills the missing category_id, and year becomes the release date.
        StreamItem series = PlaylistApi.parseStreams("[{\"series_id\":9,\"stream_id\":1,\"name\":\"S\",\"backdrop_path\":[\"b.jpg\"],\"container_extension\":\"mkv\",\"year\":\"2020\"}]", "series", "5").get(0);
        assertEquals("9", series.getId());
        assertEquals("http://host/series/u/p/9.mkv", series.getStreamUrl());
        assertEquals("b.jpg", series.getIconUrl());
        assertEquals("5", series.getCategoryId());
        assertEquals("2020", series.getReleaseDate());

        // Items without ids are named by position: the second entry gets id 1, num 2 and name
        // Stream 1, and a movie without container_extension defaults to mp4.
        StreamItem movie = PlaylistApi.parseStreams("[{},{\"poster\":\"p.png\"}]", "movie", null).get(1);
        assertEquals("1", movie.getId());
        assertEquals("2", movie.getNum());
        assertEquals("Stream 1", movie.getName());
        assertEquals("p.png", movie.getIconUrl());
        assertEquals("http://host/movie/u/p/1.mp4", movie.getStreamUrl());
        // A data object beside movies is read instead, so the movies array is ignored and the list
        // is empty.
        assertTrue(PlaylistApi.parseStreams("{\"data\":{},\"movies\":[{}]}", "movie", null).isEmpty());
    }

    @Test
    public void seriesDetailsGroupEpisodesBySeasonWithTheirFallbacks() throws Exception {
        // Season keys are read with or without a season_ prefix. season_2 comes first in the JSON
        // yet second in getSeasons, so seasons are returned in ascending order.
        SeriesDetail detail = PlaylistApi.parseSeriesDetail(new JSONObject("{\"data\":{\"info\":{\"name\":\"N\",\"cover\":\"cov\"},\"episodes\":{"
                + "\"season_2\":[{\"id\":\"e3\",\"title\":\"T\",\"container_extension\":\"mkv\",\"info\":{\"duration_secs\":3725}}],"
                + "\"1\":[{\"info\":{\"movie_image\":\"img\",\"duration\":\"45:00\"}}]}}}"), "8", "http://host", "u", "p");
        assertEquals(List.of(1, 2), detail.getSeasons());
        EpisodeItem late = detail.getEpisodesForSeason(2).get(0);
        // duration_secs 3725 is 62 minutes and 5 seconds, and minutes are not folded into hours.
        assertEquals("62:05", late.getDuration());
        // The episode has no image of its own, so the series cover from info is used.
        assertEquals("cov", late.getImage());
        assertEquals("http://host/series/u/p/e3.mkv", late.getStreamUrl());
        EpisodeItem first = detail.getEpisodesForSeason(1).get(0);
        // The first episode of season 1 has no id or title and takes 1 and Episode 1.
        assertEquals("1", first.getId());
        assertEquals("Episode 1", first.getTitle());
        assertEquals("img", first.getImage());

        SeriesDetail flat = PlaylistApi.parseSeriesDetail(new JSONObject("{\"episodes\":[{\"id\":\"a\",\"season\":3},{\"id\":\"b\",\"season\":0},{\"id\":\"c\",\"season\":4}]}"), "8", "h", "u", "p");
        // A flat episodes array groups by each entry's season field. The season 0 entry is not
        // listed as a season and ends up in season 3, which then holds two episodes.
        assertEquals(List.of(3, 4), flat.getSeasons());
        assertEquals(2, flat.getEpisodesForSeason(3).size());
        assertEquals("c", flat.getEpisodesForSeason(4).get(0).getId());
        SeriesDetail announced = PlaylistApi.parseSeriesDetail(new JSONObject("{\"seasons\":[{\"season_number\":4},{}]}"), "8", "h", "u", "p");
        // Without episodes, the seasons array alone sets the list, and the entry lacking
        // season_number is listed as 2, its one-based position.
        assertEquals(List.of(2, 4), announced.getSeasons());
    }

    @Test
    public void movieDetailsReadTheirAlternateKeysAndSplitTheCast() throws Exception {
        // o_name is preferred over movie_data's name, and movie_image, rating_5based and
        // episode_run_time are read as backdrop, rating and duration.
        MovieDetail detail = PlaylistApi.parseMovieDetail(new JSONObject("{\"data\":{\"info\":{\"o_name\":\"Alt\",\"movie_image\":\"m.jpg\","
                + "\"description\":\"D\",\"rating_5based\":\"3.5\",\"actors\":\"A, B;;C\\nD\",\"episode_run_time\":\"90\",\"tmdb\":\"77\"},"
                + "\"movie_data\":{\"name\":\"Other\",\"container_extension\":\"mkv\"}}}"), "42", "http://host", "u", "p");
        assertEquals("Alt", detail.getName());
        assertEquals("m.jpg", detail.getBackdropUrl());
        assertEquals("D", detail.getPlot());
        assertEquals("3.5", detail.getRating());
        assertEquals("90", detail.getDuration());
        assertEquals("77", detail.getTmdbId());
        // The actors string A, B;;C\nD yields four cast entries.
        assertEquals(4, detail.getCastList().size());
        // The URL takes the id passed in, 42, not a value from the JSON, plus movie_data's mkv.
        assertEquals("http://host/movie/u/p/42.mkv", detail.getStreamUrl());

        MovieDetail bare = PlaylistApi.parseMovieDetail(new JSONObject("{\"info\":{},\"movie_data\":{\"name\":\"FromData\"}}"), "1", "h", "u", "p");
        // With an empty info object the name falls back to movie_data's name.
        assertEquals("FromData", bare.getName());
        // The base URL is joined as given, so h yields h/movie/..., and mp4 is the default
        // extension.
        assertEquals("h/movie/u/p/1.mp4", bare.getStreamUrl());
        // A null object yields null rather than an empty detail.
        assertNull(PlaylistApi.parseMovieDetail(null, "1", "h", "u", "p"));
    }

    @Test
    public void cachesServeCopiesDeriveACategoryFromAllAndTreatOneCategoryAsAMiss() {
        List<StreamItem> all = new ArrayList<>();
        all.add(new StreamItem("1", "1", "A", "movie", "", "u1", "10"));
        all.add(new StreamItem("2", "2", "B", "movie", "", "u2", "11"));
        // Only the all-list is seeded, so a category request has to be derived from it.
        PlaylistApi.streamCache.put("movie_all", all);
        Result derived = new Result();
        PlaylistApi.loadStreams(derived, "movie", "11");
        // The answer is read right after the call, so a cached hit is delivered synchronously;
        // item 2 is the only one with category 11.
        assertEquals("B", ((StreamItem) ((List<?>) derived.value).get(0)).getName());
        // The derived list is stored under kind_category, here movie_11.
        assertEquals(1, PlaylistApi.streamCache.get("movie_11").size());
        Result copy = new Result();
        PlaylistApi.loadStreams(copy, "movie", "all");
        ((List<?>) copy.value).clear();
        // Clearing the handed-over list left the cached one at two items, so callers get a copy.
        assertEquals(2, PlaylistApi.streamCache.get("movie_all").size());

        // An empty playlist type means no account is active for the next load.
        AccountConfig.prefs.edit().putString("playlist_type", "").commit();
        List<CategoryItem> one = new ArrayList<>();
        one.add(new CategoryItem("1", "Only"));
        PlaylistApi.categoryCache.put("live", one);
        Result missed = new Result();
        // A cached category list with a single entry counts as a miss, so the load goes on to the
        // account and fails with the message below instead of returning Only.
        PlaylistApi.loadCategoryList(missed, "live");
        assertEquals("No active playlist", missed.error);
    }

    @Test
    public void categoriesOfARefusedLoginFallBackToOneAllCategory() {
        // A wrong password against the StandIns Xtream server, so the category request is refused.
        AccountConfig.saveXtreamAccount("Demo", StandIns.url(StandIns.xtream), 0, "demo", "wrong");
        Result result = new Result();
        PlaylistApi.loadCategoryList(result, "movie");
        // The answer comes after a network call, so the test waits up to 15000 ms for a value.
        StandIns.idleUntil(() -> result.value != null, 15000);
        CategoryItem only = (CategoryItem) ((List<?>) result.value).get(0);
        assertEquals(1, ((List<?>) result.value).size());
        assertEquals("all", only.getId());
        assertEquals("All Movies", only.getName());
        // The fallback list is handed over but not stored under movie.
        assertNull(PlaylistApi.categoryCache.get("movie"));
    }
}
