package app.player;

import android.app.AlertDialog;
import android.os.CountDownTimer;

import com.selvara.player2030.data.models.EpisodeItem;
import com.selvara.player2030.ui.PlayerActivity;

/**
 * Five-second countdown of the next-episode prompt. Each tick rewrites the message with the
 * seconds left; at the end the next episode starts, unless the prompt was closed meanwhile.
 */
public final class NextEpisodeTimer extends CountDownTimer {
    public final PlayerActivity activity;
    public final AlertDialog dialog;
    public final EpisodeItem episode;
    public final int nextIndex;

    public NextEpisodeTimer(PlayerActivity activity, AlertDialog dialog, EpisodeItem episode, int nextIndex) {
        super(5000L, 1000L);
        this.activity = activity;
        this.dialog = dialog;
        this.episode = episode;
        this.nextIndex = nextIndex;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.dialog.isShowing()) {
            long seconds = (millisUntilFinished + 999) / 1000;
            this.dialog.setMessage("الحلقة " + this.episode.getEpisodeNum() + ": " + this.episode.getTitle() + "\nستبدأ خلال " + seconds + " ثوانٍ...");
        }
    }

    @Override
    public final void onFinish() {
        // A prompt closed with BACK means the user did not want the next episode.
        if (!this.dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
        this.activity.countDownTimer = null;
        this.activity.playEpisode(this.nextIndex);
    }
}
