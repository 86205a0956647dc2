package app.player;

import android.view.View;

import com.selvara.player2030.ui.LiveTvActivity;

/**
 * One Runnable for two actions, chosen by mode.
 */
public final class LiveTvTask implements Runnable {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvTask(LiveTvActivity liveTvActivity, int i) {
        this.mode = i;
        this.activity = liveTvActivity;
    }

    @Override
    public final void run() {
        LiveTvActivity owner = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 hides the overlay (8 is View.GONE), but only while fullscreen is active.
                // A missing overlay is ignored.
                if (owner.fullscreenActive) {
                    View overlay = owner.overlayLayout;
                    if (overlay != null) {
                        overlay.setVisibility(8);
                    }
                }
                return;
            default:
                // Any mode other than 0 clears the playback request flag.
                owner.playbackRequested = false;
                return;
        }
    }
}
