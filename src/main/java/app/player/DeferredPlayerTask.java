/*
 * A Runnable whose kind picks one of three jobs on target, payload and time. Kind 0 rewrites a
 * stream URL and posts a kind 1 task, with the new URL and start position, to the activity's UI
 * thread. Kind 1 loads that URL into the activity's player and starts playback. Any other kind
 * reports a rendered first frame with payload. Target and payload must have the classes their kind
 * casts to.
 */
package app.player;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.selvara.player2030.ui.PlayerActivity;

public final class DeferredPlayerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final long time;

    public DeferredPlayerTask(Object target, Object payload, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                String url = (String) this.payload;
                long startPosition = this.time;
                // Proxy wrapping wins: the turbo rewrite applies only when useProxy is false. With
                // both off, the URL passes through unchanged.
                if (AppConfig.useProxy) {
                    url = NetworkUtils.wrapUrlForProxy(url);
                } else if (NetworkUtils.turboEnabled) {
                    url = NetworkUtils.rewriteUrl(url);
                }
                // An interrupted thread posts no follow-up task, so this run starts no playback.
                if (!Thread.currentThread().isInterrupted()) {
                    playerActivity.runOnUiThread(new DeferredPlayerTask(playerActivity, url, startPosition, 1));
                }
                break;
            case 1:
                PlayerActivity activity = (PlayerActivity) this.target;
                String streamUrl = (String) this.payload;
                long position = this.time;
                // Does nothing when the activity is finishing or destroyed, the player is null, or
                // the URL is null or empty.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.player != null && streamUrl != null && !streamUrl.isEmpty()) {
                    MediaItem.Builder builder = new MediaItem.Builder().setUri(Uri.parse(streamUrl));
                    String lowerUrl = streamUrl.toLowerCase();
                    // The MIME type comes from a substring anywhere in the lowercased URL, so
                    // ".m3u8" inside a query string also selects HLS. When neither substring is
                    // found, no MIME type is set.
                    if (lowerUrl.contains(".m3u8")) {
                        builder.setMimeType("application/x-mpegURL");
                    } else if (lowerUrl.contains(".mpd")) {
                        builder.setMimeType("application/dash+xml");
                    }
                    MediaItem mediaItem = builder.build();
                    // A positive position starts playback there, in milliseconds. Zero or a
                    // negative value uses the plain setMediaItem instead.
                    if (position > 0) {
                        activity.player.setMediaItem(mediaItem, position);
                    } else {
                        activity.player.setMediaItem(mediaItem);
                    }
                    activity.player.prepare();
                    activity.player.play();
                }
                break;
            default:
                ((VideoRendererEventListener.EventDispatcher) this.target).renderedFirstFrame(this.payload);
                break;
        }
    }
}
