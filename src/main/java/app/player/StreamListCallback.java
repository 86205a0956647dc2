/*
 * Callback step in stream loading, picked by mode. Mode 0 caches a received stream list and
 * forwards it; any other mode passes a received string to a ChannelSearchFilter on a new thread.
 * Errors in either mode go straight to the delegate, when one is set.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

public final class StreamListCallback implements DataCallback {
    public final int mode;
    public final String cacheKey;
    public final String category;
    public final String query;
    public final DataCallback delegate;
    public StreamListCallback(String cacheKey, String category, String query, DataCallback delegate, int mode) {
        this.mode = mode;
        this.cacheKey = cacheKey;
        this.category = category;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                List list = (List) result;
                // A null result is cached and forwarded as an empty list, so this code never
                // stores null under cacheKey.
                if (list == null) {
                    list = new ArrayList();
                }
                PlaylistApi.streamCache.put(this.cacheKey, list);
                if ("all".equals(
                        this.category) && !list.isEmpty()) {
                    // For the all category, a StreamListTask in mode 11 runs on a new thread over
                    // a copy of the list, so it does not share the list handed to the delegate.
                    new Thread(new StreamListTask(new ArrayList(list), 11, this.query)).start();
                }
                DataCallback callback = this.delegate;
                if (callback != null) {
                    callback.onSuccess(list);
                    return;
                }
                return;
            }
            default:
                new Thread(new ChannelSearchFilter((String) result, this.cacheKey, this.category, this.query, this.delegate, 1)).start();
                return;
        }
    }

    @Override
    public final void onError(String message) {
        switch (this.mode) {
            case 0: {
                DataCallback callback = this.delegate;
                if (callback != null) {
                    callback.onError(message);
                    return;
                }
                return;
            }
            default: {
                DataCallback callback = this.delegate;
                if (callback != null) {
                    callback.onError(message);
                    return;
                }
                return;
            }
        }
    }
}
