package app.player;

import android.content.DialogInterface;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * "Play now" on the next-episode prompt: stops the countdown and starts the episode at once.
 */
public final class PlayNextClickListener implements DialogInterface.OnClickListener {
    public final PlayerActivity activity;
    public final int nextIndex;

    public PlayNextClickListener(PlayerActivity activity, int nextIndex) {
        this.activity = activity;
        this.nextIndex = nextIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        activity.playEpisode(this.nextIndex);
    }
}
