package app.player;

import android.view.View;

import com.selvara.player2030.ui.LiveTvActivity;

/**
 * One Runnable for three actions, chosen by mode.
 */
public final class LiveTvTask implements Runnable {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvTask(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 hides the overlay, but only while fullscreen is active.
                // A missing overlay is ignored.
                if (activity.fullscreenActive) {
                    View overlay = activity.overlayLayout;
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                }
                return;
            case 2:
                // Mode 2 is the one-second progress tick: seek bar (0..1000) and position, kept
                // still while a ±10 s seek is pending, and re-posted only while playing.
                androidx.media3.exoplayer.ExoPlayer player = activity.player;
                if (player == null || activity.currentItem == null) {
                    return;
                }
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                if (!activity.seekPending) {
                    if (activity.seekBar != null) {
                        activity.seekBar.setProgress(duration > 0 ? (int) ((position * 1000) / duration) : 0);
                    }
                    if (activity.currentTimeText != null) {
                        activity.currentTimeText.setText(LiveTvActivity.formatDuration(position));
                    }
                }
                if (player.isPlaying()) {
                    activity.progressHandler.postDelayed(this, 1000L);
                }
                return;
            default:
                // Any mode other than 0 and 2 clears the playback request flag.
                activity.seekPending = false;
                return;
        }
    }
}
