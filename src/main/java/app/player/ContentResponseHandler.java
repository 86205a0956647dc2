/*
 * Turns the replies of several playlist requests into category lists, series details and programme
 * guides, and picks the next step when a request fails or returns nothing usable. The type value
 * set at construction chooses the branch in every method: onSuccess sends types 1 and 8 to
 * handleList and every other type to handleResponse, while onError maps each type to a fallback
 * load or an error message. Where a result is cached, it is put into PlaylistApi's shared caches
 * under key before the wrapped callback receives it.
 */
package app.player;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpgProgram;
import com.selvara.player2030.data.models.SeriesDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentResponseHandler implements DataCallback {

    // Selects which kind of request this handler answers.
    public final int type;

    /**
     * Passed on to every PlaylistApi fallback and used as the cache key; in types 3 and 4 it also
     * becomes each program's stream id.
     */
    public final String key;

    /**
     * May be null, and most branches check for that, but the type 5 and type 6 success paths call
     * it directly, so those types need a non-null callback.
     */
    public final DataCallback callback;

    public ContentResponseHandler(String key, DataCallback callback, int type) {
        this.type = type;
        this.key = key;
        this.callback = callback;
    }

    /**
     * Same as the constructor above with key and callback in the other order; both leave every
     * field set the same way.
     */
    public ContentResponseHandler(DataCallback callback, String key, int type) {
        this.type = type;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void onError(String errorMessage) {
        // For types 0, 3, 5 and 6 the fallback is the same PlaylistApi call that handleResponse
        // makes for an unusable reply, so a failed request and an empty one lead to the same next
        // step; types 1 and 8 both fall back to default categories.
        switch (this.type) {
            case 0:
                PlaylistApi.loadCategories(this.callback, this.key);
                return;
            case 1:
                PlaylistApi.provideDefaultCategories(this.callback, this.key);
                return;
            case 2:
                if (this.callback != null) {
                    // Type 2 replaces the incoming message with a fixed one.
                    this.callback.onError("Unable to connect to series server");
                }
                return;
            case 3:
                PlaylistApi.loadSimpleDataTable(this.callback, this.key);
                return;
            case 4:
                if (this.callback != null) {
                    this.callback.onError(errorMessage);
                }
                return;
            case 5:
                PlaylistApi.fetchViaWorker(this.callback, this.key);
                return;
            case 6:
                PlaylistApi.fetchDirect(this.callback, this.key);
                return;
            case 7:
                // Type 7 does not call the callback from the current thread but posts the message
                // to PlaylistApi.mainHandler.
                PlaylistApi.mainHandler.post(new CallbackRunnable(this.callback, errorMessage, 12));
                return;
            case 8:
                PlaylistApi.provideDefaultCategories(this.callback, this.key);
                return;
            default:
                if (this.callback != null) {
                    this.callback.onError(errorMessage);
                }
                return;
        }
    }

    /**
     * Expects the raw reply text; for every type except 1 and 8, onSuccess casts the result to
     * String and passes it here, and types without a case of their own parse categories in the
     * default branch.
     */
    public final void handleResponse(String response) {
        switch (this.type) {
            case 0: {
                try {
                    JSONObject json = new JSONObject(response);
                    // Type 0 expects an object with "success": true and a "data" array. A missing
                    // flag, missing data, an empty array or any parse error all go to
                    // PlaylistApi.loadCategories.
                    if (json.optBoolean("success", false) && json.has("data")) {
                        // getJSONArray and getJSONObject throw when data or one of its entries has
                        // the wrong JSON type, so a single malformed entry sends the whole reply
                        // to the catch below instead of being skipped.
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<CategoryItem> categories = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            String categoryId = item.optString("category_id", "");
                            // The fallback name counts from one, so an entry at index 2 with no
                            // name becomes "Category 3".
                            String categoryName = item.optString("category_name", "Category " + (i + 1));
                            categories.add(new CategoryItem(categoryId, categoryName));
                        }
                        if (categories.isEmpty()) {
                            PlaylistApi.loadCategories(this.callback, this.key);
                            return;
                        }
                        PlaylistApi.categoryCache.put(this.key, categories);
                        if (this.callback != null) {
                            this.callback.onSuccess(categories);
                        }
                        return;
                    }
                    PlaylistApi.loadCategories(this.callback, this.key);
                } catch (Exception e) {
                    PlaylistApi.loadCategories(this.callback, this.key);
                }
                return;
            }
            case 2: {
                try {
                    // A null or blank reply fails at once with its own message instead of reaching
                    // the JSON parser.
                    if (response == null || response.trim().isEmpty()) {
                        if (this.callback != null) {
                            this.callback.onError("Failed to load series data");
                        }
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    // Accepts a success wrapper whose data object holds the series, or a bare
                    // object with info or episodes; if data is present but not an object,
                    // optJSONObject yields null and the reply ends as "No episodes available".
                    if (json.optBoolean("success", false) && json.has("data")) {
                        json = json.optJSONObject("data");
                    } else if (!json.has("info") && !json.has("episodes")) {
                        json = null;
                    }
                    if (json == null) {
                        if (this.callback != null) {
                            this.callback.onError("No episodes available");
                        }
                        return;
                    }
                    String serverUrl = ServerSettings.getServerUrl();
                    String baseUrl = "";
                    if (serverUrl != null && serverUrl.endsWith("/")) {
                        baseUrl = serverUrl.substring(0, serverUrl.length() - 1);
                    } else if (serverUrl != null) {
                        baseUrl = serverUrl;
                    }
                    SeriesDetail detail = PlaylistApi.parseSeriesDetail(json, this.key, baseUrl,
                            ServerSettings.getUsername(), ServerSettings.getPassword());
                    PlaylistApi.seriesDetailCache.put(this.key, detail);
                    if (this.callback != null) {
                        this.callback.onSuccess(detail);
                    }
                    return;
                } catch (Exception e) {
                    // Any exception, including one thrown inside parseSeriesDetail, is reported
                    // with a fixed message and nothing is cached.
                    if (this.callback != null) {
                        this.callback.onError("Failed to parse series content");
                    }
                }
                return;
            }
            case 3: {
                try {
                    ArrayList<EpgProgram> programs = new ArrayList<>();
                    if (response != null && !response.trim().isEmpty()) {
                        JSONArray listings = new JSONObject(response).optJSONArray("epg_listings");
                        if (listings != null) {
                            for (int i = 0; i < listings.length(); i++) {
                                // optJSONObject lets non-object entries be skipped instead of
                                // throwing, unlike the category parse in type 0.
                                JSONObject item = listings.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                EpgProgram program = new EpgProgram();
                                // Without an id the entry's index is used, so the first listing
                                // gets "0".
                                program.setId(item.optString("id", String.valueOf(i)));
                                program.setStreamId(this.key);
                                program.setTitle(item.optString("title", ""));
                                program.setDescription(item.optString("description", ""));
                                program.setStart(item.optString("start", ""));
                                program.setEnd(item.optString("end", ""));
                                String startTimestamp = item.optString("start_timestamp", "");
                                String stopTimestamp = item.optString("stop_timestamp", "");
                                // Both parses share one try, so a bad start_timestamp also leaves
                                // the stop timestamp unset, and the program is still added with
                                // the fields set so far.
                                try {
                                    if (!startTimestamp.isEmpty()) {
                                        program.setStartTimestamp(Long.parseLong(startTimestamp));
                                    }
                                    if (!stopTimestamp.isEmpty()) {
                                        program.setStopTimestamp(Long.parseLong(stopTimestamp));
                                    }
                                } catch (Exception ignored) {
                                }
                                // Only the value 1 marks the program as now playing; a missing
                                // field counts as 0.
                                program.setNowPlaying(item.optInt("now_playing", 0) == 1);
                                programs.add(program);
                            }
                        }
                    }
                    // Type 3 treats an empty result or a parse error as a miss and moves on to
                    // PlaylistApi.loadSimpleDataTable.
                    if (!programs.isEmpty()) {
                        PlaylistApi.epgCache.put(this.key, programs);
                        if (this.callback != null) {
                            this.callback.onSuccess(programs);
                        }
                        return;
                    }
                    PlaylistApi.loadSimpleDataTable(this.callback, this.key);
                } catch (Exception e) {
                    PlaylistApi.loadSimpleDataTable(this.callback, this.key);
                }
                return;
            }
            // Parses exactly as type 3 does, but an empty list is still delivered as a success and
            // only a non-empty one is cached; only an exception becomes an error.
            case 4: {
                try {
                    ArrayList<EpgProgram> programs = new ArrayList<>();
                    if (response != null && !response.trim().isEmpty()) {
                        JSONArray listings = new JSONObject(response).optJSONArray("epg_listings");
                        if (listings != null) {
                            for (int i = 0; i < listings.length(); i++) {
                                JSONObject item = listings.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                EpgProgram program = new EpgProgram();
                                program.setId(item.optString("id", String.valueOf(i)));
                                program.setStreamId(this.key);
                                program.setTitle(item.optString("title", ""));
                                program.setDescription(item.optString("description", ""));
                                program.setStart(item.optString("start", ""));
                                program.setEnd(item.optString("end", ""));
                                String startTimestamp = item.optString("start_timestamp", "");
                                String stopTimestamp = item.optString("stop_timestamp", "");
                                try {
                                    if (!startTimestamp.isEmpty()) {
                                        program.setStartTimestamp(Long.parseLong(startTimestamp));
                                    }
                                    if (!stopTimestamp.isEmpty()) {
                                        program.setStopTimestamp(Long.parseLong(stopTimestamp));
                                    }
                                } catch (Exception ignored) {
                                }
                                program.setNowPlaying(item.optInt("now_playing", 0) == 1);
                                programs.add(program);
                            }
                        }
                    }
                    if (!programs.isEmpty()) {
                        PlaylistApi.epgCache.put(this.key, programs);
                    }
                    if (this.callback != null) {
                        this.callback.onSuccess(programs);
                    }
                    return;
                } catch (Exception e) {
                    if (this.callback != null) {
                        this.callback.onError("No EPG available");
                    }
                }
                return;
            }
            case 5:
                // Text that starts with "<" after trimming, such as an HTML page, counts as
                // unusable and is retried through fetchViaWorker, the same step onError takes for
                // this type.
                if (response != null && !response.trim().isEmpty() && !response.trim().startsWith("<")
                        && !response.trim().startsWith("<!DOCTYPE")) {
                    this.callback.onSuccess(response);
                } else {
                    PlaylistApi.fetchViaWorker(this.callback, this.key);
                }
                return;
            case 6:
                // Same test as type 5, but an unusable reply is retried through fetchDirect.
                if (response != null && !response.trim().isEmpty() && !response.trim().startsWith("<")) {
                    this.callback.onSuccess(response);
                } else {
                    PlaylistApi.fetchDirect(this.callback, this.key);
                }
                return;
            case 7:
                // Type 7 does no work here: the reply, callback and key go to a ResponseTask
                // started on a new thread and built with the value 8.
                new Thread(new ResponseTask(response, this.callback, this.key, 8)).start();
                return;
            default: {
                try {
                    ArrayList<CategoryItem> categories = new ArrayList<>();
                    if (response != null && !response.trim().isEmpty()) {
                        String trimmed = response.trim();
                        JSONArray array = null;
                        // Accepts a bare array, or an object holding the array under data or else
                        // categories; data wins when both keys exist, and a data value that is not
                        // an array leaves nothing to parse rather than trying categories.
                        if (trimmed.startsWith("[")) {
                            array = new JSONArray(trimmed);
                        } else if (trimmed.startsWith("{")) {
                            JSONObject json = new JSONObject(trimmed);
                            if (json.has("data")) {
                                array = json.optJSONArray("data");
                            } else if (json.has("categories")) {
                                array = json.optJSONArray("categories");
                            }
                        }
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                if (item != null) {
                                    String categoryId = item.optString("category_id", "");
                                    // Non-object entries are skipped but the fallback name still
                                    // counts their positions, so after a skipped first entry the
                                    // next unnamed one is "Category 2".
                                    String categoryName = item.optString("category_name", "Category " + (i + 1));
                                    categories.add(new CategoryItem(categoryId, categoryName));
                                }
                            }
                        }
                    }
                    // Only two or more categories are cached, yet lists of zero or one are still
                    // passed to the callback as a success.
                    if (categories.size() > 1) {
                        PlaylistApi.categoryCache.put(this.key, categories);
                    }
                    if (this.callback != null) {
                        this.callback.onSuccess(categories);
                    }
                } catch (Exception e) {
                    if (this.callback != null) {
                        // The exception's message is passed on as it is and may be null.
                        this.callback.onError(e.getMessage());
                    }
                }
                return;
            }
        }
    }

    /**
     * Receives the list from onSuccess for types 1 and 8, and type 8 takes the default branch.
     */
    public final void handleList(List list) {
        switch (this.type) {
            case 1:
                // Type 1 needs at least two items. Any other type accepts a single item. Anything
                // less goes to PlaylistApi.provideDefaultCategories.
                if (list != null && list.size() > 1) {
                    PlaylistApi.categoryCache.put(this.key, list);
                    if (this.callback != null) {
                        this.callback.onSuccess(list);
                    }
                } else {
                    PlaylistApi.provideDefaultCategories(this.callback, this.key);
                }
                return;
            default:
                if (list != null && !list.isEmpty()) {
                    PlaylistApi.categoryCache.put(this.key, list);
                    if (this.callback != null) {
                        this.callback.onSuccess(list);
                    }
                } else {
                    PlaylistApi.provideDefaultCategories(this.callback, this.key);
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast follows the type, so a result of another class for the given type throws
        // ClassCastException out of onSuccess before any handler's try block is reached.
        switch (this.type) {
            case 1:
            case 8:
                handleList((List) result);
                return;
            default:
                handleResponse((String) result);
                return;
        }
    }
}
