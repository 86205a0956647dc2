package app.player;

import android.net.Uri;

import androidx.media3.common.MediaItem;

/**
 * Restarts a multi-screen slot's stream. Mode 0 follows the end of the stream: the same item is
 * prepared again from its default position. Mode 1 follows an error: the item is rebuilt from the
 * stream URL, so the URL rewrite (proxy, relay) is applied again.
 */
public final class PlayerRetryRunnable implements Runnable {
    public final PlayerViewState slot;
    public final int mode;

    public PlayerRetryRunnable(PlayerViewState slot, int mode) {
        this.slot = slot;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // A slot cleared or released meanwhile is left alone.
        if (slot.player == null || slot.stream == null) {
            return;
        }
        switch (this.mode) {
            case 0:
                slot.player.seekToDefaultPosition();
                slot.player.prepare();
                slot.player.play();
                return;
            default:
                String url = slot.stream.getStreamUrl();
                if (url == null || url.isEmpty()) {
                    return;
                }
                slot.player.setMediaItem(MediaItem.fromUri(Uri.parse(NetworkUtils.resolveStreamUrl(url))));
                slot.player.prepare();
                slot.player.play();
                return;
        }
    }
}
