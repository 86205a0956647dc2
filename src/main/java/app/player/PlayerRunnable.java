package app.player;

import android.view.View;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * One Runnable for the player's delayed jobs: mode 0 commits the pending key-driven seek, mode 1
 * hides the brightness and volume indicators after a gesture, and any other mode hides the HUD.
 */
public final class PlayerRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int mode;

    public PlayerRunnable(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                activity.commitPendingSeek();
                return;
            case 1:
                if (activity.brightnessControl != null) {
                    activity.brightnessControl.setVisibility(View.GONE);
                }
                if (activity.volumeControl != null) {
                    activity.volumeControl.setVisibility(View.GONE);
                }
                return;
            default:
                // A pending key seek keeps the HUD, because its indicator is part of it.
                if (activity.hudOverlay != null && activity.pendingSeekPosition == -1) {
                    activity.hudOverlay.setVisibility(View.GONE);
                }
                return;
        }
    }
}
