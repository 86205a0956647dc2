package app.player;

import android.media.session.MediaSession;

import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.PlayerActivity;

/**
 * Transport controls of the system media session (remote and headset buttons, system UI). Mode 0
 * drives the Live TV player, mode 1 the full-screen player; play and pause go through the same
 * toggles as the on-screen buttons, stop pauses.
 */
public final class MediaSessionCallback extends MediaSession.Callback {
    public final Object activity;
    public final int mode;

    public MediaSessionCallback(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public MediaSessionCallback(LiveTvActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final boolean isPlaying() {
        switch (this.mode) {
            case 0: {
                LiveTvActivity live = (LiveTvActivity) this.activity;
                return live.player != null && live.player.isPlaying();
            }
            default: {
                PlayerActivity player = (PlayerActivity) this.activity;
                return player.player != null && player.player.isPlaying();
            }
        }
    }

    public final void toggle() {
        switch (this.mode) {
            case 0:
                // The play/pause button's own listener: icon, live edge and overlay included.
                new LiveTvClickListener((LiveTvActivity) this.activity, 15).onClick(null);
                return;
            default:
                ((PlayerActivity) this.activity).togglePlayPause();
                return;
        }
    }

    @Override
    public final void onPlay() {
        if (!isPlaying()) {
            toggle();
        }
    }

    @Override
    public final void onPause() {
        if (isPlaying()) {
            toggle();
        }
    }

    @Override
    public final void onStop() {
        if (isPlaying()) {
            toggle();
        }
    }
}
