package app.player;

import android.content.DialogInterface;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * Dialog button of the player. Mode 1 is "Cancel" on the next-episode prompt: the countdown stops
 * and the dialog closes, so the episode that ended stays on screen.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final int mode;

    public ActivityClickListener(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlayerActivity activity = this.activity;
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        dialogInterface.dismiss();
    }
}
