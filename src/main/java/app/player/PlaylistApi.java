/*
 * Builds HTTP requests for two kinds of backend and turns their JSON replies into stream,
 * category, movie and series models: the app's own server under /api/v1, and an Xtream-style
 * player_api.php host. Most load methods check a static in-memory cache first, and some then check
 * a JSON file in the app cache directory. Only after that do they pick a route. An "xtream"
 * playlist with a host set goes to that host; otherwise the app server is used when
 * NetworkUtils.turboEnabled is true; otherwise the callback gets an error. Requests go out through
 * fetchUrl or enqueueRequest, which queue them on the shared HTTP client and report back through
 * DataCallback wrappers. clearCaches resets the shared static state that these methods fill.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selvara.player2030.SelvaraApplication;
import com.selvara.player2030.data.models.CastMember;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.data.models.MovieDetail;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.data.models.StreamItem;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is abstract and holds only static members, so it is used as a set of shared functions
 * and caches and is never instantiated.
 */
public abstract class PlaylistApi {

    public static PlaybackSession currentSession;
    /**
     * Bound to the main looper, so any Runnable posted to it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are type + "_" + category, for example "live_12" or "movie_all". loadStreams also
     * builds a per-category entry by filtering the "<type>_all" entry.
     */
    public static final ConcurrentHashMap<String, List<StreamItem>> streamCache = new ConcurrentHashMap<>();
    /**
     * Keyed by the type string as passed. loadCategoryList treats a list of one entry or fewer as
     * a miss, so a lone default "all" category does not block a real fetch.
     */
    public static final ConcurrentHashMap<String, List<CategoryItem>> categoryCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, SeriesDetail> seriesDetailCache = new ConcurrentHashMap<>();
    /**
     * clearCaches empties this together with the other four maps.
     */
    public static final ConcurrentHashMap<String, MovieDetail> movieDetailCache = new ConcurrentHashMap<>();
    /**
     * Keyed by stream id. loadEpg treats an empty cached list as a miss and fetches again.
     */
    public static final ConcurrentHashMap<String, List<?>> epgCache = new ConcurrentHashMap<>();

    // ── Telemetry ──
    public static void sendPlaybackPing(String channelName, String engineType, boolean flag) {
        // The ping is dropped without any callback when no server URL is configured.
        String link = AppConfig.getServerUrl();
        if (link == null || link.isEmpty()) return;
        String endpoint = link + "/api/v1/telemetry/ping";

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("mac", AppConfig.getMacAddress());
        formBuilder.add("key", AppConfig.getDeviceKey());
        formBuilder.add("channel_name", channelName != null ? channelName : "");
        formBuilder.add("engine_type", engineType);
        // The field name is built by decodeXor at send time. Its value is "1" or "0", taken from
        // flag.
        formBuilder.add(decodeXor(new byte[]{82, 93, 71, 90, 81, 95, 92, 80, 88, 108, 82, 80, 71, 90, 69, 86}), flag ? "1" : "0");
        formBuilder.add("platform", "Android (FireStick)");

        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(endpoint);
        requestBuilder.method("POST", formBody);
        // The request is fire-and-forget for the caller; the reply only reaches TelemetryCallback.
        enqueueRequest(requestBuilder.build(), new TelemetryCallback());
    }

    public static void loadSimpleDataTable(DataCallback callback, String channelId) {
        String host = AppConfig.getXtreamHost();
        String user = AppConfig.getXtreamUsername();
        String pass = AppConfig.getXtreamPassword();
        String baseUrl = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        String sdtUrl = baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_simple_data_table&stream_id=" + channelId;
        // The channel id and the caller's callback travel with the handler, so the reply can be
        // matched to its channel.
        fetchUrl(sdtUrl, new ContentResponseHandler(channelId, callback, 4));
    }

    /**
     * Any exception during parsing makes this return null instead of throwing, so callers must
     * check for null.
     */
    public static MovieDetail parseMovieDetail(JSONObject response, String streamId, String host, String user, String pass) {
        try {
            JSONObject data = response;
            // Unwraps an optional {"data": {...}} envelope. A bare object is read as it stands.
            if (response.has("data") && response.optJSONObject("data") != null) {
                data = response.getJSONObject("data");
            }
            MovieDetail detail = new MovieDetail(streamId);
            
            JSONObject info = data.optJSONObject("info");
            JSONObject movieData = data.optJSONObject("movie_data");
            
            if (info != null) {
                // Each field takes its primary key first and then an alternate key. For example,
                // the name comes from "name", then "o_name", then "".
                detail.setName(info.optString("name", info.optString("o_name", "")));
                detail.setCoverUrl(info.optString("cover_big", info.optString("movie_image", "")));
                detail.setPlot(info.optString("plot", info.optString("description", "")));
                detail.setGenre(info.optString("genre", ""));
                detail.setReleaseDate(info.optString("releasedate", info.optString("release_date", "")));
                detail.setRating(info.optString("rating", info.optString("rating_5based", "")));
                detail.setCast(info.optString("cast", info.optString("actors", "")));
                detail.setDirector(info.optString("director", ""));
                detail.setDuration(info.optString("duration", info.optString("episode_run_time", "")));
                detail.setYoutubeTrailer(info.optString("youtube_trailer", ""));
                detail.setTmdbId(info.optString("tmdb_id", info.optString("tmdb", "")));
                
                // backdrop_path may arrive as an array, in which case the first URL is used, or as
                // a plain string. When it is absent, the cover URL is used instead.
                JSONArray backdrops = info.optJSONArray("backdrop_path");
                if (backdrops != null && backdrops.length() > 0) {
                    detail.setBackdropUrl(backdrops.optString(0));
                } else {
                    detail.setBackdropUrl(info.optString("backdrop_path", detail.getCoverUrl()));
                }
            }
            
            String ext = "mp4";
            if (movieData != null) {
                // movie_data fills in the name only when info left it empty.
                if (detail.getName().isEmpty()) {
                    detail.setName(movieData.optString("name", ""));
                }
                ext = movieData.optString("container_extension", "mp4");
            }
            detail.setContainerExtension(ext);
            // The extension defaults to "mp4". For example, stream id 42 with container "mkv"
            // gives host/movie/user/pass/42.mkv.
            detail.setStreamUrl(host + "/movie/" + user + "/" + pass + "/" + streamId + "." + ext);
            
            // Split the plain cast string into individual cast members
            List<CastMember> castList = new ArrayList<>();
            String castStr = detail.getCast();
            if (castStr != null && !castStr.trim().isEmpty()) {
                // Runs of commas, semicolons or newlines count as one separator. For example, "A,
                // B;;C" yields A, B and C after trimming, and blank pieces are dropped.
                String[] names = castStr.split("[,;\\n]+");
                for (String name : names) {
                    name = name.trim();
                    if (!name.isEmpty()) {
                        castList.add(new CastMember(name, "Actor", ""));
                    }
                }
            }
            detail.setCastList(castList);
            return detail;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Unlike loadCategoryList, this does not read categoryCache. For non-Xtream playlists, or an
     * empty host, it answers synchronously with the single default category.
     */
    public static void loadCategories(DataCallback callback, String type) {
        String playlistType = AppConfig.getPlaylistType();
        if (!"xtream".equals(playlistType) || AppConfig.getXtreamHost().isEmpty()) {
            provideDefaultCategories(callback, type);
            return;
        }
        fetchXtreamCategories(new ContentResponseHandler(type, callback, 1), type);
    }

    public static void writeCacheFile(File file, String value) {
        // Null files and null or blank values are ignored. Each accepted write runs on its own new
        // thread, so the caller is not blocked.
        if (file != null && value != null && !value.trim().isEmpty()) {
            new Thread(new FileWriter(file, 10, value)).start();
        }
    }

    public static void checkGate(DataCallback callback) {
        String baseUrl = AppConfig.getServerUrl() + "/api/v1/gate/check";
        
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("mac_address", AppConfig.getMacAddress());
        formBuilder.add("device_key", AppConfig.getDeviceKey());
        
        FormBody formBody = formBuilder.build();
        
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(baseUrl);
        requestBuilder.method("POST", formBody);
        // The caller's callback is wrapped directly in ResponseHandler; enqueueRequest is not used
        // here.
        enqueueRequest(requestBuilder.build(), new ResponseHandler(callback, 4));
    }

    public static void clearCaches() {
        streamCache.clear();
        categoryCache.clear();
        seriesDetailCache.clear();
        movieDetailCache.clear();
        epgCache.clear();
        // The stored host is blanked rather than removed. apply() writes to disk asynchronously.
        SharedPreferences prefs = AppConfig.prefs;
        if (prefs != null) {
            prefs.edit().putString("active_working_host", "").apply();
        }
        // Shared state owned by StreamRelay and NetworkUtils is reset here too. The JSON files
        // under streams_cache and series_cache are not deleted, so loadStreams and
        // loadSeriesDetail can still answer from disk after this call.
        StreamRelay.pending.clear();
        NetworkUtils.resolvedHosts.clear();
    }

    /**
     * XORs every byte with 0x33 and decodes the result as UTF-8. The output has the same byte
     * length as the input, and XORing twice gives back the original bytes.
     */
    public static String decodeXor(byte[] keyData) {
        byte[] result = new byte[keyData.length];
        for (int i = 0; i < keyData.length; i++) {
            result[i] = (byte) (keyData[i] ^ 0x33);
        }
        return new String(result, StandardCharsets.UTF_8);
    }

    public static void enqueueRequest(Request request, DataCallback callback) {
        // Returns at once. The result reaches callback later through the ResponseHandler wrapper.
        NetworkUtils.getHttpClient().newCall(request).enqueue(new ResponseHandler(callback, 2));
    }

    /**
     * The argument order is (url, callback), the reverse of fetchDirect and fetchViaWorker. When
     * turbo is on, the request is routed through the worker proxy instead of going out directly.
     */
    public static void fetchUrl(String url, DataCallback callback) {
        if (NetworkUtils.turboEnabled) {
            fetchViaWorker(callback, url);
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "IPTVSmartersPro/1.0");
        builder.get();
        // The original URL travels with the handler, so the reply can be tied to the address that
        // was asked for.
        enqueueRequest(builder.build(), new ContentResponseHandler(callback, url, 5));
    }

    /**
     * Sends the same GET as fetchUrl's direct path but skips the ContentResponseHandler wrapper.
     * The callback only goes through enqueueRequest's ResponseHandler.
     */
    public static void fetchDirect(DataCallback callback, String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", "IPTVSmartersPro/1.0");
        builder.get();
        enqueueRequest(builder.build(), callback);
    }

    // ── Cloudflare Workers proxy ──
    public static void fetchViaWorker(DataCallback callback, String originalUrl) {
        // turboEnabled is checked again because this method is public. When it is off, the error
        // is delivered synchronously.
        if (!NetworkUtils.turboEnabled) {
            callback.onError("Connection failed");
            return;
        }
        SharedPreferences prefs = AppConfig.prefs;
        // The proxy base is read from preferences on every call, with a built-in default that is
        // used when preferences are not loaded.
        String workerBase = (prefs != null) ? prefs.getString("cf_worker_url", "https://proxy-worker.example") : "https://proxy-worker.example";
        // A blank configured base turns off proxying for this request, and it is sent directly
        // instead.
        if (workerBase == null || workerBase.trim().isEmpty()) {
            fetchDirect(callback, originalUrl);
            return;
        }
        try {
            String cleanedWorker = workerBase.trim();
            String proxyUrl = cleanedWorker + (cleanedWorker.contains("?") ? "&url=" : "/?url=") + URLEncoder.encode(originalUrl, "UTF-8");
            Request.Builder builder = new Request.Builder();
            builder.url(proxyUrl);
            builder.header("User-Agent", "IPTVSmartersPro/1.0");
            builder.get();
            // The handler keeps originalUrl, not proxyUrl, so results are keyed by the real
            // target.
            enqueueRequest(builder.build(), new ContentResponseHandler(callback, originalUrl, 6));
        } catch (Exception ignored) {
            fetchDirect(callback, originalUrl);
        }
    }

    public static void loadPlaylists(DataCallback callback) {
        String mac = AppConfig.getMacAddress();
        String key = AppConfig.getDeviceKey();
        // The MAC and key are sent twice, as Uri-encoded query parameters and as raw headers.
        String url = AppConfig.getServerUrl() + "/api/player/playlists?mac_address=" + Uri.encode(mac) + "&device_key=" + Uri.encode(key);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("X-Device-MAC", mac);
        builder.addHeader("X-Device-Key", key);
        builder.get();
        enqueueRequest(builder.build(), new ResponseHandler(callback, 6));
    }

    /**
     * Returns null when there is no application instance or on any exception, so callers must
     * null-check. The result of mkdirs is ignored.
     */
    public static File cacheFileFor(String type, String category) {
        try {
            Context ctx = SelvaraApplication.getInstance();
            if (ctx == null) return null;
            File baseDir = new File(ctx.getCacheDir(), "streams_cache");
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
            // A null or empty category maps to "all", so ("movie", null) gives
            // streams_cache/movie_all.json. loadStreams' memory key maps only null to "all", so an
            // empty category uses key "movie_" but this same file.
            String cat = (category == null || category.isEmpty()) ? "all" : category;
            return new File(baseDir, type + "_" + cat + ".json");
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void loadCategoryList(DataCallback callback, String type) {
        // Any type other than "live" or "movie" is treated as "series".
        String mapped = "live".equals(type) ? "live" : ("movie".equals(type) ? "movie" : "series");
        List<CategoryItem> cached = categoryCache.get(type);
        if (cached != null && cached.size() > 1) {
            // A copy is returned, so callers can change their list without touching the cache.
            callback.onSuccess(new ArrayList<>(cached));
            return;
        }
        String playlistType = AppConfig.getPlaylistType();
        if ("xtream".equals(playlistType) && !AppConfig.getXtreamHost().isEmpty()) {
            // The Xtream route is used without checking turbo. The app-server route below needs
            // turbo.
            fetchXtreamCategories(new ContentResponseHandler(type, callback, 8), type);
            return;
        }
        if (NetworkUtils.turboEnabled) {
            String path = "live".equals(mapped) ? "/api/v1/live/categories" : ("movie".equals(mapped) ? "/api/v1/vod/categories" : "/api/v1/series/categories");
            String fullUrl = AppConfig.getServerUrl() + path;
            Request.Builder builder = new Request.Builder();
            builder.url(fullUrl);
            builder.addHeader("X-Device-MAC", AppConfig.getMacAddress());
            builder.addHeader("X-Device-Key", AppConfig.getDeviceKey());
            builder.get();
            enqueueRequest(builder.build(), new ContentResponseHandler(type, callback, 0));
        } else {
            callback.onError("No active playlist");
        }
    }

    /**
     * The type selects the action: "live" gives get_live_categories, "movie" gives
     * get_vod_categories, and anything else gives get_series_categories.
     */
    public static void fetchXtreamCategories(ContentResponseHandler outerHandler, String type) {
        String mapped = "live".equals(type) ? "live" : ("movie".equals(type) ? "movie" : "series");
        String action = "live".equals(mapped) ? "get_live_categories" : ("movie".equals(mapped) ? "get_vod_categories" : "get_series_categories");
        
        String url = AppConfig.getXtreamHost() + "/player_api.php?username=" + AppConfig.getXtreamUsername() + "&password=" + AppConfig.getXtreamPassword() + "&action=" + action;
        // outerHandler is wrapped in another ContentResponseHandler, and fetchUrl adds one more
        // layer around that.
        fetchUrl(url, new ContentResponseHandler(type, outerHandler, 9));
    }

    public static void loadEpg(DataCallback callback, String streamId) {
        // Null or blank ids fail synchronously before any lookup.
        if (streamId == null || streamId.trim().isEmpty()) {
            callback.onError("Invalid stream ID");
            return;
        }
        List<?> cached = epgCache.get(streamId);
        if (cached != null && !cached.isEmpty()) {
            callback.onSuccess(cached);
            return;
        }
        String playlistType = AppConfig.getPlaylistType();
        if ("xtream".equals(playlistType)) {
            String host = AppConfig.getXtreamHost();
            String user = AppConfig.getXtreamUsername();
            String pass = AppConfig.getXtreamPassword();
            if (host == null || host.trim().isEmpty()) {
                callback.onError("Host not configured");
                return;
            }
            String baseUrl = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
            // Asks for the short EPG with at most 10 entries. For example, stream 55 gives
            // .../player_api.php?username=u&password=p&action=get_short_epg&stream_id=55&limit=10.
            String epgUrl = baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_short_epg&stream_id=" + streamId + "&limit=10";
            fetchUrl(epgUrl, new ContentResponseHandler(streamId, callback, 3));
        } else {
            // Only Xtream playlists can load EPG data here.
            callback.onError("EPG not supported for this playlist type");
        }
    }

    /**
     * Goes to the app server whatever the playlist type, and does not check turbo or any cache.
     */
    public static void loadVodDetail(DataCallback callback, String vodId) {
        String url = AppConfig.getServerUrl() + "/api/v1/vod/" + vodId;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("X-Device-MAC", AppConfig.getMacAddress());
        builder.addHeader("X-Device-Key", AppConfig.getDeviceKey());
        builder.get();
        enqueueRequest(builder.build(), new ContentResponseHandler(callback, vodId, 7));
    }

    /**
     * Looks in three layers: the memory cache, then series_cache/series_<id>.json, then the
     * network. A null callback is allowed throughout.
     */
    public static void loadSeriesDetail(DataCallback callback, String seriesId) {
        if (seriesId == null || seriesId.trim().isEmpty()) {
            if (callback != null) {
                callback.onError("Invalid series ID");
            }
            return;
        }
        // A memory hit is returned with no age check and no refresh.
        SeriesDetail cached = seriesDetailCache.get(seriesId);
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        File cacheFile = null;
        try {
            Context ctx = SelvaraApplication.getInstance();
            if (ctx != null) {
                File dir = new File(ctx.getCacheDir(), "series_cache");
                if (!dir.exists()) dir.mkdirs();
                cacheFile = new File(dir, "series_" + seriesId + ".json");
            }
        } catch (Exception ignored) {}

        // Files of 50 bytes or fewer are skipped as too small to hold a usable reply.
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 50) {
            try {
                String cachedText = readFileText(cacheFile);
                if (cachedText != null && !cachedText.trim().isEmpty()) {
                    JSONObject json = new JSONObject(cachedText);
                    String host = AppConfig.getXtreamHost();
                    String user = AppConfig.getXtreamUsername();
                    String pass = AppConfig.getXtreamPassword();
                    SeriesDetail detail = parseSeriesDetail(json, seriesId, host, user, pass);
                    // A disk copy is only accepted when it parses to at least one season.
                    // Otherwise it falls through to the network without being cached.
                    if (!detail.getSeasons().isEmpty()) {
                        seriesDetailCache.put(seriesId, detail);
                        if (callback != null) {
                            callback.onSuccess(detail);
                        }
                        long age = System.currentTimeMillis() - cacheFile.lastModified();
                        // The limit is 4 hours, which is 14,400,000 ms. An older file has already
                        // been delivered by this point, so the callback can get onSuccess twice:
                        // stale data first, then the refreshed reply.
                        if (age < 4L * 60 * 60 * 1000) {
                            return; // Cache is fresh enough, skip the network refresh
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        String host = AppConfig.getXtreamHost();
        if (host == null || host.trim().isEmpty()) {
            // Without a Xtream host, the series is fetched from the app server, and only when
            // turbo is on.
            if (NetworkUtils.turboEnabled) {
                fetchSeriesFromApi(callback, seriesId);
            } else {
                if (callback != null) {
                    callback.onError("No active playlist");
                }
            }
            return;
        }
        // Unlike the other Xtream builders, this one trims whitespace before stripping a trailing
        // slash.
        String baseUrl = host.trim();
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        String user = AppConfig.getXtreamUsername();
        String pass = AppConfig.getXtreamPassword();
        String fullUrl = baseUrl + "/player_api.php?username=" + user + "&password=" + pass + "&action=get_series_info&series_id=" + seriesId;
        // The handler gets the series id, the callback, the cleaned base URL, the credentials and
        // the cache file, which may be null.
        fetchUrl(fullUrl, new DrawableTintHelper(seriesId, callback, baseUrl, user, pass, cacheFile));
    }

    public static void fetchSeriesFromApi(DataCallback callback, String seriesId) {
        String fullUrl = AppConfig.getServerUrl() + "/api/v1/series/" + seriesId;
        Request.Builder builder = new Request.Builder();
        builder.url(fullUrl);
        builder.addHeader("X-Device-MAC", AppConfig.getMacAddress());
        builder.addHeader("X-Device-Key", AppConfig.getDeviceKey());
        builder.get();
        enqueueRequest(builder.build(), new ContentResponseHandler(callback, seriesId, 2));
    }

    /**
     * Looks in four places: the exact memory key, a filter of the type's "all" list, the disk
     * file, and then the network.
     */
    public static void loadStreams(DataCallback callback, String type, String category) {
        String cacheKey = type + "_" + (category != null ? category : "all");
        List<StreamItem> cached = streamCache.get(cacheKey);
        if (cached != null && !cached.isEmpty()) {
            callback.onSuccess(new ArrayList<>(cached));
            return;
        }
        
        // Null, "all" and "favorites" are not derived from the full list. For example, a miss on
        // "live_7" with 300 items in "live_all", 12 of them in category 7, stores and returns
        // those 12 under "live_7".
        if (category != null && !category.equals("all") && !"favorites".equals(category)) {
            List<StreamItem> allCache = streamCache.get(type + "_all");
            if (allCache != null && !allCache.isEmpty()) {
                List<StreamItem> filtered = new ArrayList<>();
                for (StreamItem item : allCache) {
                    if (category.equals(item.getCategoryId())) {
                        filtered.add(item);
                    }
                }
                // An empty filter result is not cached, so the lookup continues to disk and the
                // network.
                if (!filtered.isEmpty()) {
                    streamCache.put(cacheKey, filtered);
                    callback.onSuccess(filtered);
                    return;
                }
            }
        }
        File cacheFile = cacheFileFor(type, category);
        if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 50) {
            try {
                String cachedText = readFileText(cacheFile);
                if (cachedText != null && !cachedText.trim().isEmpty()) {
                    List<StreamItem> items = parseStreams(cachedText, type, category);
                    if (!items.isEmpty()) {
                        streamCache.put(cacheKey, items);
                        callback.onSuccess(items);
                        // As in loadSeriesDetail, a file older than 4 hours is delivered first and
                        // then refreshed, so the callback can be called twice.
                        long age = System.currentTimeMillis() - cacheFile.lastModified();
                        if (age < 4L * 60 * 60 * 1000) {
                            return;
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        String playlistType = AppConfig.getPlaylistType();
        if ("xtream".equals(playlistType) && !AppConfig.getXtreamHost().isEmpty()) {
            // saveCallback wraps the caller's callback. The fetch below is handed a second
            // StreamListCallback that is given saveCallback.
            StreamListCallback saveCallback = new StreamListCallback(cacheKey, category, type, callback, 0);
            
            String host = AppConfig.getXtreamHost();
            String user = AppConfig.getXtreamUsername();
            String pass = AppConfig.getXtreamPassword();
            // Only "live" and "movie" are matched exactly; any other type requests get_series.
            String action = "live".equals(type) ? "get_live_streams" : ("movie".equals(type) ? "get_vod_streams" : "get_series");
            String streamsUrl = host + "/player_api.php?username=" + user + "&password=" + pass + "&action=" + action;
            // The category_id filter is left off for null and "all", so the whole list is
            // requested.
            if (category != null && !category.equals("all")) {
                streamsUrl += "&category_id=" + category;
            }
            // This key equals cacheKey.
            String streamUrlKey = type + "_" + (category != null ? category : "all");
            fetchUrl(streamsUrl, new StreamListCallback(type, category, streamUrlKey, saveCallback, 1));
            return;
        }

        if (NetworkUtils.turboEnabled) {
            String path = "live".equals(type) ? "/api/v1/live/streams" : ("movie".equals(type) ? "/api/v1/vod/streams" : "/api/v1/series");
            String fullUrl = AppConfig.getServerUrl() + path;
            // The app-server route also skips the filter for an empty category.
            if (category != null && !category.isEmpty() && !category.equals("all")) {
                fullUrl += "?category_id=" + category;
            }
            Request.Builder builder = new Request.Builder();
            builder.url(fullUrl);
            builder.addHeader("X-Device-MAC", AppConfig.getMacAddress());
            builder.addHeader("X-Device-Key", AppConfig.getDeviceKey());
            builder.get();
            enqueueRequest(builder.build(), new LiveTvHolder(type, category, callback, 9));
        } else {
            callback.onError("No active playlist");
        }
    }

    public static void login(Integer playlistId, DataCallback callback) {
        String fullUrl = AppConfig.getServerUrl() + "/api/v1/login";
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("mac_address", AppConfig.getMacAddress());
        formBuilder.add("device_key", AppConfig.getDeviceKey());
        
        // The playlist id is sent only when it is present and positive. Null or 0 leaves the field
        // out.
        if (playlistId != null && playlistId > 0) {
            formBuilder.add("playlist_id", String.valueOf(playlistId));
        }

        FormBody formBody = formBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(fullUrl);
        builder.method("POST", formBody);
        
        // The playlist id is also given to the reply handler.
        enqueueRequest(builder.build(), new MultiHandler(playlistId, 13, callback));
    }

    /**
     * Builds the season list and the season-to-episodes map from either episodes shape: an object
     * keyed by season or a flat array.
     */
    public static SeriesDetail parseSeriesDetail(JSONObject json, String seriesId, String host, String username, String password) throws JSONException {
        JSONObject data = json;
        if (json.has("data") && json.optJSONObject("data") != null) {
            data = json.getJSONObject("data");
        }
        SeriesDetail detail = new SeriesDetail(seriesId);
        JSONObject info = data.optJSONObject("info");
        if (info != null) {
            detail.setName(info.optString("name", ""));
            detail.setCoverUrl(info.optString("cover", ""));
            detail.setPlot(info.optString("plot", ""));
            detail.setGenre(info.optString("genre", ""));
            detail.setReleaseDate(info.optString("releaseDate", ""));
            detail.setRating(info.optString("rating", ""));
            detail.setCast(info.optString("cast", ""));
            detail.setDirector(info.optString("director", ""));
            detail.setEpisodeRunTime(info.optString("episode_run_time", ""));
            
            JSONArray backdrops = info.optJSONArray("backdrop_path");
            if (backdrops != null && backdrops.length() > 0) {
                detail.setBackdropUrl(backdrops.optString(0));
            } else {
                detail.setBackdropUrl(info.optString("backdrop_path", detail.getCoverUrl()));
            }
        }
        ArrayList<Integer> seasonsList = new ArrayList<>();
        LinkedHashMap<Integer, List<EpisodeItem>> episodesMap = new LinkedHashMap<>();
        Object episodesObj = data.opt("episodes");
        if (episodesObj instanceof JSONObject) {
            JSONObject episodesJson = (JSONObject) episodesObj;
            Iterator<String> keys = episodesJson.keys();
            while (keys.hasNext()) {
                String sKey = keys.next();
                int seasonNum = 1;
                try {
                    // Only the digits in the key are kept, so "season_2" gives 2 and "S01" gives
                    // 1. A key with no digits, or digits too long for an int, falls back to season
                    // 1. Keys that reduce to the same number share one episode list.
                    String cleanKey = sKey.replaceAll("[^0-9]", "");
                    if (!cleanKey.isEmpty()) {
                        seasonNum = Integer.parseInt(cleanKey);
                    }
                } catch (Exception ignored) {}
                if (!seasonsList.contains(seasonNum)) {
                    seasonsList.add(seasonNum);
                }
                List<EpisodeItem> epList = episodesMap.get(seasonNum);
                if (epList == null) {
                    epList = new ArrayList<>();
                    episodesMap.put(seasonNum, epList);
                }
                JSONArray epsArray = episodesJson.optJSONArray(sKey);
                if (epsArray != null) {
                    for (int i = 0; i < epsArray.length(); i++) {
                        JSONObject epJson = epsArray.optJSONObject(i);
                        if (epJson != null) {
                            // When fields are missing, the id and number default to position + 1
                            // and the title to "Episode <n>".
                            String epId = epJson.optString("id", String.valueOf(i + 1));
                            int epNum = epJson.optInt("episode_num", i + 1);
                            String title = epJson.optString("title", "Episode " + epNum);
                            String ext = epJson.optString("container_extension", "mp4");
                            String streamUrl = host + "/series/" + username + "/" + password + "/" + epId + "." + ext;
                            JSONObject epInfo = epJson.optJSONObject("info");
                            String image = "";
                            String duration = "";
                            String plot = "";
                            if (epInfo != null) {
                                image = epInfo.optString("movie_image", "");
                                duration = epInfo.optString("duration", "");
                                if (duration.isEmpty()) {
                                    int secs = epInfo.optInt("duration_secs", 0);
                                    if (secs > 0) {
                                        // duration_secs is formatted as minutes:seconds. For
                                        // example, 2730 gives "45:30" and 6000 gives "100:00",
                                        // because minutes are not capped at two digits.
                                        duration = String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60);
                                    }
                                }
                                plot = epInfo.optString("plot", "");
                            }
                            // An episode without its own image uses the series cover.
                            if (image.isEmpty() && detail.getCoverUrl() != null) {
                                image = detail.getCoverUrl();
                            }
                            EpisodeItem ep = new EpisodeItem(epId, epNum, seasonNum, title, streamUrl, image, duration, plot);
                            epList.add(ep);
                        }
                    }
                }
            }
        } else if (episodesObj instanceof JSONArray) {
            JSONArray epsArray = (JSONArray) episodesObj;
            // A flat array files each episode under its "season". A season of 0 or below keeps
            // the previous value. seasonsList records each season seen. An empty array yields
            // season 1 with no episodes.
            int lastSeason = 1;
            for (int i = 0; i < epsArray.length(); i++) {
                JSONObject epJson = epsArray.optJSONObject(i);
                if (epJson != null) {
                    String epId = epJson.optString("id", String.valueOf(i + 1));
                    int epNum = epJson.optInt("episode_num", i + 1);
                    int season = epJson.optInt("season", 1);
                    if (season > 0) {
                        lastSeason = season;
                    }
                    if (!seasonsList.contains(lastSeason)) {
                        seasonsList.add(lastSeason);
                    }
                    String title = epJson.optString("title", "Episode " + epNum);
                    String ext = epJson.optString("container_extension", "mp4");
                    String streamUrl = host + "/series/" + username + "/" + password + "/" + epId + "." + ext;
                    // Flat-array episodes get the series cover and an empty duration and plot.
                    EpisodeItem ep = new EpisodeItem(epId, epNum, lastSeason, title, streamUrl, detail.getCoverUrl(), "", "");
                    episodesMap.computeIfAbsent(lastSeason, key -> new ArrayList<>()).add(ep);
                }
            }
            if (!seasonsList.contains(lastSeason)) {
                seasonsList.add(lastSeason);
            }
            episodesMap.putIfAbsent(lastSeason, new ArrayList<>());
        }
        // The "seasons" array is used only when neither episodes shape produced a season.
        // season_number defaults to position + 1, and these seasons get no entries in episodesMap.
        if (seasonsList.isEmpty() && data.has("seasons") && data.optJSONArray("seasons") != null) {
            JSONArray seasonsArray = data.optJSONArray("seasons");
            for (int k = 0; k < seasonsArray.length(); k++) {
                JSONObject sObj = seasonsArray.optJSONObject(k);
                if (sObj != null) {
                    int sNum = sObj.optInt("season_number", k + 1);
                    if (!seasonsList.contains(sNum)) {
                        seasonsList.add(sNum);
                    }
                }
            }
        }
        if (seasonsList.isEmpty() && !episodesMap.isEmpty()) {
            seasonsList.addAll(episodesMap.keySet());
        }
        // The season list is sorted ascending. episodesMap keeps the order it was filled in, which
        // can differ.
        Collections.sort(seasonsList);
        detail.setSeasons(seasonsList);
        detail.setEpisodesBySeason(episodesMap);
        return detail;
    }

    /**
     * Stream URLs always use the Xtream credentials from AppConfig, even when the JSON came from
     * the app server.
     */
    public static ArrayList<StreamItem> parseStreams(String jsonStr, String type, String category) throws JSONException {
        String host = AppConfig.getXtreamHost();
        String user = AppConfig.getXtreamUsername();
        String pass = AppConfig.getXtreamPassword();
        ArrayList<StreamItem> list = new ArrayList<>();
        // Null or blank input, an unrecognized top-level shape, or a known key that is not an
        // array all give an empty list instead of an error.
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return list;
        }
        JSONArray arr = null;
        String trimmed = jsonStr.trim();
        if (trimmed.startsWith("[")) {
            arr = new JSONArray(trimmed);
        } else if (trimmed.startsWith("{")) {
            JSONObject json = new JSONObject(trimmed);
            // The first key present wins, in the order data, streams, series, movies.
            if (json.has("data")) {
                arr = json.optJSONArray("data");
            } else if (json.has("streams")) {
                arr = json.optJSONArray("streams");
            } else if (json.has("series")) {
                arr = json.optJSONArray("series");
            } else if (json.has("movies")) {
                arr = json.optJSONArray("movies");
            }
        }
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = arr.optJSONObject(i);
            if (item != null) {
                String id;
                // Series use series_id when it is present. Otherwise stream_id is used, defaulting
                // to the zero-based position, while num defaults to position + 1.
                if ("series".equals(type) && item.has("series_id")) {
                    id = item.optString("series_id");
                } else {
                    id = item.optString("stream_id", String.valueOf(i));
                }
                String num = item.optString("num", String.valueOf(i + 1));
                String name = item.optString("name", "Stream " + i);
                String icon = item.optString("stream_icon", "");
                // The icon is the first non-empty value of stream_icon, cover, movie_image and
                // poster.
                if (icon.isEmpty()) {
                    icon = item.optString("cover", "");
                }
                if (icon.isEmpty()) {
                    icon = item.optString("movie_image", "");
                }
                if (icon.isEmpty()) {
                    icon = item.optString("poster", "");
                }
                String ext = item.optString("container_extension", "mp4");
                
                String finalStreamUrl;
                // Live URLs always end in ".ts" whatever container_extension says. Any type other
                // than live or movie is given a /series/ URL.
                if ("live".equals(type)) {
                    finalStreamUrl = host + "/live/" + user + "/" + pass + "/" + id + ".ts";
                } else if ("movie".equals(type)) {
                    finalStreamUrl = host + "/movie/" + user + "/" + pass + "/" + id + "." + ext;
                } else {
                    finalStreamUrl = host + "/series/" + user + "/" + pass + "/" + id + "." + ext;
                }

                // Items without category_id take the requested category, which can be null.
                String catId = item.optString("category_id", category);
                StreamItem streamItem = new StreamItem(id, num, name, type, icon, finalStreamUrl, catId);
                if ("series".equals(type) || "movie".equals(type)) {
                    streamItem.setPlot(item.optString("plot", ""));
                    streamItem.setGenre(item.optString("genre", ""));
                    streamItem.setReleaseDate(item.optString("releaseDate", item.optString("year", "")));
                    streamItem.setRating(item.optString("rating", item.optString("rating_5based", "")));
                    JSONArray backdrops = item.optJSONArray("backdrop_path");
                    if (backdrops != null && backdrops.length() > 0) {
                        streamItem.setBackdropUrl(backdrops.optString(0));
                    } else {
                        // A string backdrop_path is used as it stands. When it is missing, the
                        // backdrop falls back to the icon.
                        streamItem.setBackdropUrl(item.optString("backdrop_path", icon));
                    }
                    // When every icon key was empty, the backdrop becomes the icon.
                    if (streamItem.getIconUrl().isEmpty() && !streamItem.getBackdropUrl().isEmpty()) {
                        streamItem.setIconUrl(streamItem.getBackdropUrl());
                    }
                }
                list.add(streamItem);
            }
        }
        return list;
    }

    // ── File Utility Helpers ──
    public static String readFileText(File file) {
        // Returns null when the file is missing or on any read error.
        try {
            if (!file.exists()) return null;
            try (FileInputStream fis = new FileInputStream(file)) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8))) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips "\n" or "\r\n" and a newline is added back, so line
                        // endings become "\n" and the text always ends with one.
                        sb.append(line).append("\n");
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Requires an Xtream playlist with non-empty host, user and password; otherwise it fails
     * synchronously.
     */
    public static void checkXtreamAccount(DataCallback callback) {
        String playlistType = AppConfig.getPlaylistType();
        if (!"xtream".equals(playlistType)) {
            if (callback != null) callback.onError("M3U playlist or not Xtream");
            return;
        }
        String host = AppConfig.getXtreamHost();
        String user = AppConfig.getXtreamUsername();
        String pass = AppConfig.getXtreamPassword();
        if (host.isEmpty() || user.isEmpty() || pass.isEmpty()) {
            if (callback != null) callback.onError("No active Xtream credentials configured");
            return;
        }
        // No action parameter is given, so this requests the base player_api.php reply for the
        // account.
        String accountUrl = host + "/player_api.php?username=" + user + "&password=" + pass;
        fetchUrl(accountUrl, new ResponseHandler(callback, 7));
    }

    /**
     * Answers synchronously with one "all" category labeled by type. loadStreams treats that id as
     * no filter, and a null callback is ignored.
     */
    public static void provideDefaultCategories(DataCallback callback, String type) {
        String label = "live".equals(type) ? "All Channels" : ("movie".equals(type) ? "All Movies" : "All Series");
        List<CategoryItem> list = new ArrayList<>();
        list.add(new CategoryItem("all", label));
        if (callback != null) {
            callback.onSuccess(list);
        }
    }
}
