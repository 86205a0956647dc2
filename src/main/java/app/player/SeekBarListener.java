package app.player;

import android.widget.SeekBar;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * Seek bar drag on the player's 0..1000 scale. While the thumb is held, isSeekingFlag stops the
 * one-second tick from moving it, and the HUD stays up; the seek itself happens on release.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;
    public final int mode;

    public SeekBarListener(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PlayerActivity activity = this.activity;
        // Progress set by code (tick, keys, buttons) already updates the time itself.
        if (!fromUser || activity.player == null) {
            return;
        }
        long duration = activity.player.getDuration();
        if (duration > 0 && activity.currentTimeView != null) {
            activity.currentTimeView.setText(PlayerActivity.formatTime(duration * progress / 1000));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerActivity activity = this.activity;
        activity.isSeekingFlag = true;
        activity.hudHandler.removeCallbacks(activity.hudHideTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerActivity activity = this.activity;
        if (activity.player != null) {
            long duration = activity.player.getDuration();
            if (duration > 0) {
                activity.player.seekTo(duration * seekBar.getProgress() / 1000);
            }
        }
        activity.isSeekingFlag = false;
        activity.scheduleHudHide();
    }
}
