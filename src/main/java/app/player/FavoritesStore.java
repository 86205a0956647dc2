/*
 * Keeps per-type favourite lists as JSON arrays in SharedPreferences under "fav_" plus the type,
 * and reads or rewrites the whole array on each call. getInstance hands out one store bound to the
 * application context. isFavorite answers from a per-type id set that is built lazily from
 * getFavorites. toggle rewrites the array and drops that set, so the next check rebuilds it. Reads
 * and writes of the preferences and of the set run under the store's lock.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvara.player2030.data.models.StreamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The favourites of the content screens, one list per type key ("live", "movie", "series"), kept
 * as JSON in the "selvara_favorites" preferences so the lists show offline too.
 */
public final class FavoritesStore {
    private static FavoritesStore instance;
    private final Context context;
    private final SharedPreferences prefs;
    /** The favourite ids per type, read once and dropped by toggle: list rows ask isFavorite on every bind. */
    private final HashMap<String, HashSet<String>> idsByType = new HashMap<>();

    private FavoritesStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("selvara_favorites", 0);
    }

    /** One store per application. */
    public static synchronized FavoritesStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity. A call whose application context differs from the
        // stored one replaces the instance, and with it the cached id sets.
        if (instance == null || instance.context != app) {
            instance = new FavoritesStore(app);
        }
        return instance;
    }

    public synchronized ArrayList<StreamItem> getFavorites(String type) {
        ArrayList<StreamItem> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list. If a later entry is
            // malformed the loop stops, but the items parsed before it are still returned.
            JSONArray arr = new JSONArray(this.prefs.getString("fav_" + type, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // optString gives "" for a missing key. A field stored as null was never written
                // by toggle, so it comes back as an empty string rather than null.
                StreamItem item = new StreamItem(o.optString("id"), o.optString("num"), o.optString("name"), o.optString("type"),
                        o.optString("icon"), o.optString("url"), o.optString("category"));
                item.setPlot(o.optString("plot"));
                item.setRating(o.optString("rating"));
                item.setBackdropUrl(o.optString("backdrop"));
                list.add(item);
            }
        } catch (Exception ignored) {
            // an unreadable list counts as empty
        }
        return list;
    }

    public List<StreamItem> favoritesFor(String type) {
        return getFavorites(type);
    }

    public synchronized boolean isFavorite(String type, String id) {
        HashSet<String> ids = this.idsByType.get(type);
        if (ids == null) {
            ids = new HashSet<>();
            for (StreamItem item : getFavorites(type)) {
                ids.add(item.getId());
            }
            this.idsByType.put(type, ids);
        }
        // The set is kept until toggle removes it, so repeated binds of list rows cost one hash
        // lookup each instead of a JSON parse.
        return ids.contains(id);
    }

    public boolean isFavorite(String type, StreamItem item) {
        return item != null && isFavorite(type, item.getId());
    }

    /** Adds the item, or removes it when it is there already; returns the new state. */
    public synchronized boolean toggle(String type, StreamItem item) {
        ArrayList<StreamItem> list = getFavorites(type);
        // Matching is by id only. An item with the same id but different fields counts as present
        // and is removed. A null id never matches, so such an item is always appended.
        int index = indexOf(list, item.getId());
        if (index >= 0) {
            list.remove(index);
        } else {
            // New items go to the end, so the list keeps the order in which items were added.
            list.add(item);
        }
        JSONArray arr = new JSONArray();
        for (StreamItem s : list) {
            try {
                arr.put(new JSONObject().put("id", s.getId()).put("num", s.getNum()).put("name", s.getName()).put("type", s.getStreamType())
                        .put("icon", s.getIconUrl()).put("url", s.getStreamUrl()).put("category", s.getCategoryId())
                        .put("plot", s.getPlot()).put("rating", s.getRating()).put("backdrop", s.getBackdropUrl()));
            } catch (Exception ignored) {
                // JSONObject.put only throws for non-finite numbers
            }
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string, so an immediate getFavorites sees the change.
        this.prefs.edit().putString("fav_" + type, arr.toString()).apply();
        // Dropping the cached set forces the next isFavorite for this type to rebuild it from the
        // list just written.
        this.idsByType.remove(type);
        // A negative index means the item was absent and has just been added, so true means it is
        // now a favourite.
        return index < 0;
    }

    private static int indexOf(List<StreamItem> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            String itemId = list.get(i).getId();
            if (itemId != null && itemId.equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
