package app.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Loads poster, logo and photo URLs into image views. Decoded bitmaps are kept in cache by URL; a
 * download is decoded by MultiHandler and set by BitmapSetRunnable on the main thread, only if the
 * view still shows the same URL (rows are recycled while images load).
 */
public final class ImageLoader {
    public static final Map cache = new ConcurrentHashMap();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(url);
        Bitmap cached = url != null ? (Bitmap) cache.get(url) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            Request request = new Request.Builder().url(url).build();
            NetworkUtils.getHttpClient().newCall(request).enqueue(new MultiHandler(url, 10, imageView));
        } catch (IllegalArgumentException ignored) {
            // A malformed URL leaves the view empty.
        }
    }
}
