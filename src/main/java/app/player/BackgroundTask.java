/*
 * Runs one of five jobs chosen by kind, casting its four Object slots to that job's types. The
 * jobs are: turning a stream-list JSON response into StreamItems, then caching and reporting them
 * through PlaylistApi.mainHandler; forwarding a downstream format change to a media-source
 * listener; merging a live-TV search batch into LiveTvActivity; finishing a MultiScreenActivity
 * channel load; and rebuilding MultiScreenActivity's category list and picking its start category.
 * The creator must pass objects of exactly the types the chosen case casts to, or run throws
 * ClassCastException. The cases share no state beyond the passed objects and PlaylistApi's cache
 * and handler.
 */
package app.player;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, 2 and 3 have their own cases, and any other value takes the
     * category-list branch.
     */
    public final int kind;
    /**
     * The meaning of the four slots changes with kind; for kind 1 they are the response text, the
     * stream type, the requested category id and a DataCallback.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind is the last constructor argument even though it is declared as the first field.
     */
    public BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {

            case 1:
                String response = (String) first;
                String type = (String) second;
                String categoryId = (String) third;
                DataCallback callback = (DataCallback) fourth;
                String empty = "";
                try {
                    JSONObject root = new JSONObject(response);
                    // A response without success=true or without "data" is reported as an empty
                    // result, not as an error. Any parse or cast failure goes to CallbackRunnable
                    // instead.
                    if (root.optBoolean("success", false) && root.has("data")) {
                        JSONArray data = root.getJSONArray("data");
                        ArrayList streams = new ArrayList();
                        // Host and credentials are read once, before the loop, and reused in every
                        // entry's URL.
                        String server = AppConfig.getXtreamHost();
                        String username = AppConfig.getUsername();
                        String password = AppConfig.getPassword();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject entry = data.getJSONObject(i);
                            // For series the id is series_id when that key exists, otherwise
                            // stream_id; other types use stream_id only. A missing stream_id falls
                            // back to the array position, so entry 3 gets id "3".
                            String id = "series".equals(type) ? (entry.has("series_id") ? entry.optString("series_id") : entry.optString("stream_id", String.valueOf(i))) : entry.optString("stream_id", String.valueOf(i));
                            // Defaults are position-based: the entry at index 0 with no num or
                            // name gets num "1" and name "Stream 0".
                            String num = entry.optString("num", String.valueOf(i + 1));
                            String name = entry.optString("name", "Stream " + i);
                            String icon = entry.optString("stream_icon", empty);
                            // The icon lookup tries stream_icon, cover, movie_image and then
                            // poster, keeping the first non-empty one and ending at "" when none
                            // has a value.
                            if (icon.isEmpty()) icon = entry.optString("cover", empty);
                            if (icon.isEmpty()) icon = entry.optString("movie_image", empty);
                            if (icon.isEmpty()) icon = entry.optString("poster", empty);
                            String extension = entry.optString("container_extension", "mp4");
                            // live links always end in .ts; every other type uses
                            // container_extension, which defaults to mp4, and any type other than
                            // live or movie gets a /series/ path. For type movie, id 42 and no
                            // extension, the result is host + "/movie/" + user + "/" + pass +
                            // "/42.mp4".
                            String url = "live".equals(type) ? server + "/live/" + username + "/" + password + "/" + id + ".ts" : "movie".equals(type) ? server + "/movie/" + username + "/" + password + "/" + id + "." + extension : server + "/series/" + username + "/" + password + "/" + id + "." + extension;
                            // The entry's own category_id wins over the requested categoryId,
                            // which can still be null at this point.
                            StreamItem streamItem = new StreamItem(id, num, name, type, icon, url, entry.optString("category_id", categoryId));
                            if ("series".equals(type) || "movie".equals(type)) {
                                streamItem.setPlot(entry.optString("plot", empty));
                                streamItem.setGenre(entry.optString("genre", empty));
                                // releaseDate falls back to year and rating falls back to
                                // rating_5based; both end at "" when neither key exists.
                                streamItem.setReleaseDate(entry.optString("releaseDate", entry.optString("year", empty)));
                                streamItem.setRating(entry.optString("rating", entry.optString("rating_5based", empty)));
                            }
                            streams.add(streamItem);
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(type);
                        sb.append("_");
                        // A null category becomes "all" only for the cache key, after the items
                        // were built. A live request with no category therefore caches under
                        // "live_all", while its items keep their own or null category.
                        if (categoryId == null) categoryId = "all";
                        sb.append(categoryId);
                        // The cache is written before the result is posted, and the same list
                        // object goes both to the cache and to the callback.
                        PlaylistApi.streamCache.put(sb.toString(), streams);
                        PlaylistApi.mainHandler.post(new ResultNotifier(callback, streams, 1));
                    } else {
                        PlaylistApi.mainHandler.post(new EmptyResultRunnable(callback, 0));
                    }
                } catch (Exception e) {
                    // The callback receives only the exception's message, which may be null.
                    PlaylistApi.mainHandler.post(new CallbackRunnable(callback, e.getMessage(), 1));
                }
                break;
            case 0:
                ((MediaSourceEventListener) second).onDownstreamFormatChanged(((MediaSourceEventListener.EventDispatcher) first).windowIndex, (MediaSource.MediaPeriodId) third, (MediaLoadData) fourth);
                break;
            case 2:
                LiveTvHolder liveTvHolder = (LiveTvHolder) first;
                String query = (String) second;
                List batch = (List) third;
                Set shownIds = (Set) fourth;
                EditText searchBox = ((LiveTvActivity) liveTvHolder.activity).channelSearch;
                // A missing search box counts as an empty query.
                String currentQuery = searchBox != null ? searchBox.getText().toString().trim().toLowerCase() : "";
                // A batch for a query that no longer matches the box is dropped, so late results
                // from an older search never mix into the list. The match is against the trimmed,
                // lower-cased box text, so query must already be in that form. A null batch is
                // also ignored.
                if (query.equals(currentQuery) && batch != null) {
                    boolean added = false;
                    for (StreamItem streamItem : (List<StreamItem>) batch) {
                        // shownIds.add returns false for an id that is already shown, so
                        // duplicates across batches are skipped and only new items reach
                        // filteredStreams.
                        if (shownIds.add(streamItem.getId())) {
                            ((LiveTvActivity) liveTvHolder.activity).filteredStreams.add(streamItem);
                            added = true;
                        }
                    }
                    // Views refresh only when at least one item was added. Because added implies a
                    // non-empty list, channelsEmpty always ends up GONE in this branch, and the
                    // count and title both show the new list size.
                    if (added) {
                        ((LiveTvActivity) liveTvHolder.activity).channelAdapter.notifyDataSetChanged();
                        TextView countView = ((LiveTvActivity) liveTvHolder.activity).channelsCount;
                        if (countView != null) {
                            countView.setText(String.valueOf(((LiveTvActivity) liveTvHolder.activity).filteredStreams.size()));
                        }
                        View emptyView = ((LiveTvActivity) liveTvHolder.activity).channelsEmpty;
                        if (emptyView != null) {
                            emptyView.setVisibility(((LiveTvActivity) liveTvHolder.activity).filteredStreams.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        TextView titleView = ((LiveTvActivity) liveTvHolder.activity).channelsTitle;
                        if (titleView != null) {
                            titleView.setText("🔍 ALL (" + ((LiveTvActivity) liveTvHolder.activity).filteredStreams.size() + ")");
                        }
                    }
                }
                break;
            // Hides the progress bar, copies the activity's channelList into channels, then runs the
            // continuation. The copy comes first so the continuation sees the filled list.
            case 3:
                DrawableTintHelper drawableTintHelper = (DrawableTintHelper) first;
                ProgressBar progressBar = (ProgressBar) second;
                List channels = (List) third;
                Runnable next = (Runnable) fourth;
                if (progressBar != null) {
                    // getClass only forces a NullPointerException on a null helper; it has no
                    // other effect.
                    drawableTintHelper.getClass();
                    progressBar.setVisibility(View.GONE);
                }
                channels.addAll(((MultiScreenActivity) drawableTintHelper.owner).channelList);
                next.run();
                break;
            default:
                DrawableTintHelper multiScreenHelper = (DrawableTintHelper) first;
                List categories = (List) second;
                CategoryChipAdapter categoryAdapter = (CategoryChipAdapter) third;
                ChannelPickerLoader pickerLoader = (ChannelPickerLoader) fourth;
                ((MultiScreenActivity) multiScreenHelper.owner).categoryList.clear();
                ((MultiScreenActivity) multiScreenHelper.owner).categoryList.add(new CategoryItem("favorites", "⭐ " + ((MultiScreenActivity) multiScreenHelper.owner).getString(R.string.favorites)));
                ((MultiScreenActivity) multiScreenHelper.owner).categoryList.add(new CategoryItem("all", ((MultiScreenActivity) multiScreenHelper.owner).getString(R.string.all_categories)));
                // The list is rebuilt from scratch: favorites and all are always the first two
                // entries, followed by each incoming category whose id is neither "all" nor
                // "favorites", so neither fixed entry appears twice. A null list leaves only the
                // two fixed entries.
                if (categories != null) {
                    for (Object category : categories) {
                        CategoryItem catItem = (CategoryItem) category;
                        if (!"all".equals(catItem.getId()) && !"favorites".equals(catItem.getId())) {
                            ((MultiScreenActivity) multiScreenHelper.owner).categoryList.add(catItem);
                        }
                    }
                }
                // The adapter is notified once, after the whole list has been rebuilt.
                categoryAdapter.notifyDataSetChanged();
                if (!((MultiScreenActivity) multiScreenHelper.owner).categoryList.isEmpty()) {
                    // Start on "all" when there are no live favorites and real categories exist
                    if (!FavoritesStore.getInstance((MultiScreenActivity) multiScreenHelper.owner).getFavorites("live").isEmpty() || ((MultiScreenActivity) multiScreenHelper.owner).categoryList.size() <= 1) {
                        // The adapter selection and the category passed to pickerLoader use the
                        // same index, so the highlighted chip and pickerLoader's category stay in
                        // step.
                        categoryAdapter.setSelectedIndex(0);
                        pickerLoader.onCategorySelected((CategoryItem) ((MultiScreenActivity) multiScreenHelper.owner).categoryList.get(0));
                    } else {
                        categoryAdapter.setSelectedIndex(1);
                        pickerLoader.onCategorySelected((CategoryItem) ((MultiScreenActivity) multiScreenHelper.owner).categoryList.get(1));
                    }
                }
                break;
        }
    }
}
