package app.player;

import android.widget.EditText;

import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MultiScreenActivity;

import java.util.ArrayList;

/**
 * One Runnable for two jobs, chosen by mode. Mode 1 parses a stream-list answer on a worker thread,
 * keeps it in the disk cache and hands the list to the callback on the main thread. Mode 2 is the
 * search of the multi-screen channel picker: it rebuilds the shown list from the category's list,
 * keeping the channels whose name holds the search text.
 */
public final class ChannelSearchFilter implements Runnable {
    public final int mode;
    public final MultiScreenActivity activity;
    public final EditText searchField;
    public final ArrayList shown;
    public final ArrayList source;
    public final ChannelAdapter adapter;
    public final String body;
    public final String type;
    public final String category;
    public final String cacheKey;
    public final DataCallback callback;

    public ChannelSearchFilter(MultiScreenActivity activity, EditText searchField, ArrayList shown, ArrayList source, ChannelAdapter adapter, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.searchField = searchField;
        this.shown = shown;
        this.source = source;
        this.adapter = adapter;
        this.body = null;
        this.type = null;
        this.category = null;
        this.cacheKey = null;
        this.callback = null;
    }

    public ChannelSearchFilter(String body, String type, String category, String cacheKey, DataCallback callback, int mode) {
        this.mode = mode;
        this.body = body;
        this.type = type;
        this.category = category;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.activity = null;
        this.searchField = null;
        this.shown = null;
        this.source = null;
        this.adapter = null;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                try {
                    ArrayList<StreamItem> items = PlaylistApi.parseStreams(this.body, this.type, this.category);
                    // Only a list with channels is worth keeping for the next start.
                    if (!items.isEmpty()) {
                        PlaylistApi.writeCacheFile(PlaylistApi.cacheFileFor(this.type, this.category), this.body);
                    }
                    PlaylistApi.mainHandler.post(new ResultNotifier(this.callback, items, 0));
                } catch (Exception e) {
                    PlaylistApi.mainHandler.post(new CallbackRunnable(this.callback, "Failed to parse streams: " + e.getMessage(), 1));
                }
                return;
            default:
                String query = this.searchField != null ? this.searchField.getText().toString().trim().toLowerCase() : "";
                this.shown.clear();
                for (Object element : this.source) {
                    StreamItem item = (StreamItem) element;
                    String name = item.getName();
                    if (query.isEmpty() || (name != null && name.toLowerCase().contains(query))) {
                        this.shown.add(item);
                    }
                }
                this.adapter.notifyDataSetChanged();
                return;
        }
    }
}
