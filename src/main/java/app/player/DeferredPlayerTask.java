package app.player;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * kind comes from the last constructor argument. 0 prepares the URL off the UI thread, 1 loads it
 * into the player, and any other value forwards to the event dispatcher.
 */
public final class DeferredPlayerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long time;

    public DeferredPlayerTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                String str = (String) this.payload;
                long j = this.time;
                if ("movie".equalsIgnoreCase(playerActivity.streamType) || "series".equalsIgnoreCase(playerActivity.streamType) || str.contains("/movie/") || str.contains("/series/")) {
                }
                // The proxy wrapper takes precedence, and the turbo rewrite applies only when the
                // proxy is off.
                if (AppConfig.useProxy) {
                    str = NetworkUtils.wrapUrlForProxy(str);
                } else if (NetworkUtils.turboEnabled) {
                    str = NetworkUtils.rewriteUrl(str);
                }
                String str2 = str;
                // An interrupted worker posts nothing, so a stale URL never reaches the player.
                if (!Thread.currentThread().isInterrupted()) {
                    playerActivity.runOnUiThread(new DeferredPlayerTask(playerActivity, str2, j, 1));
                }
                break;
            case 1:
                PlayerActivity playerActivity2 = (PlayerActivity) this.target;
                String str3 = (String) this.payload;
                long j2 = this.time;
                // Runs on the UI thread. It does nothing once the activity is finishing or
                // destroyed, the player is null, or the URL is null or empty.
                if (!playerActivity2.isFinishing() && !playerActivity2.isDestroyed() && playerActivity2.player != null && !playerActivity2.isFinishing() && !playerActivity2.isDestroyed() && playerActivity2.player != null && str3 != null && !str3.isEmpty()) {
                    MediaItem.Builder builderSetUri = new MediaItem.Builder().setUri(Uri.parse(str3));
                    String lowerCase = str3.toLowerCase();
                    // Matched by substring, so an HLS or DASH link is recognised even when a query
                    // string follows the extension.
                    if (lowerCase.contains(".m3u8")) {
                        builderSetUri.setMimeType("application/x-mpegURL");
                    } else if (lowerCase.contains(".mpd")) {
                        builderSetUri.setMimeType("application/dash+xml");
                    }
                    MediaItem mediaItemBuild = builderSetUri.build();
                    // A positive time starts playback at that position in milliseconds. Zero or
                    // negative starts at the default position.
                    if (j2 > 0) {
                        playerActivity2.player.setMediaItem(mediaItemBuild, j2);
                    } else {
                        playerActivity2.player.setMediaItem(mediaItemBuild);
                    }
                    playerActivity2.player.prepare();
                    playerActivity2.player.play();
                }
                break;
            default:
                ((VideoRendererEventListener.EventDispatcher) this.target).renderedFirstFrame(this.payload);
                break;
        }
    }
}
