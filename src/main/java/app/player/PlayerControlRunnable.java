package app.player;

import androidx.media3.ui.LegacyPlayerControlView;

/**
 * One runnable type serves two posted actions. Mode 0 runs LegacyPlayerControlView.a on the view,
 * and any other mode hides the view.
 */
public final class PlayerControlRunnable implements Runnable {
    public final int mode;
    public final LegacyPlayerControlView playerView;

    public PlayerControlRunnable(LegacyPlayerControlView legacyPlayerControlView, int i) {
        this.mode = i;
        this.playerView = legacyPlayerControlView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        LegacyPlayerControlView legacyPlayerControlView = this.playerView;
        switch (i) {
            case 0:
                LegacyPlayerControlView.a(legacyPlayerControlView);
                return;
            default:
                legacyPlayerControlView.hide();
                return;
        }
    }
}
