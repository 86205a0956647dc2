/*
 * Returns the given ExoPlayer's current playback error through one static call.
 */
package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public abstract class ExoPlayerErrorUtil {
    public static PlaybackException getPlaybackError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError();
    }
}
