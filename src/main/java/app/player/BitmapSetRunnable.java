package app.player;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Main-thread step of ImageLoader (kind 7): sets the downloaded bitmap unless the view was
 * reused for another URL in the meantime.
 */
public final class BitmapSetRunnable implements Runnable {
    public final String url;
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final int kind;

    public BitmapSetRunnable(String url, ImageView imageView, Bitmap bitmap, int kind) {
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (imageView != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
