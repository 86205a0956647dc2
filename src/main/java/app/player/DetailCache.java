package app.player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Cast lists found by DetailFetchTask, keyed "id_", "title_", "tv_id_" or "tv_title_" plus the
 * TMDB id or the lower-cased title, and the single thread the lookups run on.
 */
public final class DetailCache {
    public static final Map cache = new ConcurrentHashMap();
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
