/*
 * Runnable with two repeating jobs chosen by mode. Mode 0 sends a playback ping every 30 s through
 * mainHandler. Any other mode refreshes the seek bar and time labels from activity.player once a
 * second through hudHandler. Both branches post the task again at the end of every run, whatever
 * happened in it, so it keeps running until it is taken off its handler. It reads PlayerActivity
 * fields directly.
 */
package app.player;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvara.player2030.ui.PlayerActivity;

public final class PlayerUpdateTask implements Runnable {

    /**
     * 0 selects the ping loop; every other value selects the HUD loop.
     */
    public final int mode;
    public final PlayerActivity activity;

    public PlayerUpdateTask(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    if (activity.streamUrl != null && !activity.streamUrl.isEmpty()) {
                        // A null or blank title is sent as "Live TV Stream".
                        String channelName = (activity.streamTitle == null || activity.streamTitle.trim().isEmpty()) ? "Live TV Stream" : activity.streamTitle;
                        // The turbo flag picks both the decoder label and the boolean sent with
                        // the ping.
                        boolean hardwareDecoding = NetworkUtils.turboEnabled;
                        PlaylistApi.sendPlaybackPing(channelName, hardwareDecoding ? "Hardware Decoder (Accelerated)" : "Direct Stream", hardwareDecoding);
                    }
                } catch (Exception ignored) {}
                // The repost sits outside the try, so a failed or skipped ping does not stop the
                // 30 s cycle.
                activity.mainHandler.postDelayed(this, 30000L);
                break;

            default:
                // Live streams skip the HUD refresh, but the task is still posted again below.
                if (activity.player != null && !"live".equals(activity.streamType)) {
                    long len = activity.player.getDuration();
                    long pos = activity.player.getCurrentPosition();
                    
                    // Progress uses a 0 to 1000 scale, so pos 45000 of len 180000 gives 1000 *
                    // 45000 / 180000 = 250. The update is skipped while the user is seeking, while
                    // a seek is pending (-1 means none), and when len is not positive.
                    if (len > 0 && !activity.isSeekingFlag && activity.pendingSeekPosition == -1L) {
                        ProgressBar seekBar = activity.seekBar;
                        if (seekBar != null) {
                            seekBar.setProgress((int) ((1000L * pos) / len));
                        }
                    }
                    
                    // Saves once pos passes 15 s and falls in the first second of a 10 s block;
                    // 20400 leaves 400 < 1000. With the 1 s tick this usually fires once per
                    // block.
                    if (pos >= 15000L && (pos % 10000L) < 1000L) {
                        activity.saveResumePosition();
                    }
                    
                    TextView currentTimeView = activity.currentTimeView;
                    if (currentTimeView != null && len > 0 && activity.pendingSeekPosition == -1L) {
                        currentTimeView.setText(PlayerActivity.formatTime(pos));
                    }
                    
                    TextView totalDurationView = activity.totalDurationView;
                    if (totalDurationView != null && len > 0 && activity.pendingSeekPosition == -1L) {
                        totalDurationView.setText(PlayerActivity.formatTime(len));
                    }
                }
                // Posted again every second, even when player is null or the stream is live.
                activity.hudHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
