package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * Touch on the player and its HUD. A tap shows or hides the HUD. A vertical drag on the left half
 * sets the window brightness, on the right half the music volume; the matching indicator shows
 * while dragging and hides 1 s after the finger lifts (PlayerRunnable mode 1 on indicatorHandler).
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerTouchListener(int mode, PlayerActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Start point and start levels of this gesture.
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                activity.dragging = false;
                float brightness = activity.getWindow().getAttributes().screenBrightness;
                // A negative value means "system default"; the drag then starts from the middle.
                activity.startBrightness = brightness < 0 ? 0.5f : brightness;
                if (audio != null) {
                    activity.startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    activity.maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = activity.touchStartY - event.getY();
                if (!activity.dragging) {
                    if (Math.abs(dy) < ViewConfiguration.get(activity).getScaledTouchSlop()) {
                        return true;
                    }
                    activity.dragging = true;
                    activity.adjustingBrightness = activity.touchStartX < view.getWidth() / 2f;
                    activity.indicatorHandler.removeCallbacks(activity.indicatorHideTask);
                }
                // A drag over the whole height moves the level from bottom to top.
                float fraction = view.getHeight() > 0 ? dy / view.getHeight() : 0f;
                if (activity.adjustingBrightness) {
                    float level = Math.max(0.01f, Math.min(1f, activity.startBrightness + fraction));
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.screenBrightness = level;
                    activity.getWindow().setAttributes(lp);
                    if (activity.brightnessControl != null) activity.brightnessControl.setVisibility(View.VISIBLE);
                    if (activity.brightnessProgress != null) activity.brightnessProgress.setProgress((int) (level * 100));
                } else if (audio != null && activity.maxVolume > 0) {
                    int volume = Math.max(0, Math.min(activity.maxVolume, activity.startVolume + Math.round(fraction * activity.maxVolume)));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    activity.volumeLevel = (float) volume / activity.maxVolume;
                    if (activity.volumeControl != null) activity.volumeControl.setVisibility(View.VISIBLE);
                    if (activity.volumeProgress != null) activity.volumeProgress.setProgress((int) (activity.volumeLevel * 100));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (activity.dragging) {
                    activity.dragging = false;
                    activity.indicatorHandler.removeCallbacks(activity.indicatorHideTask);
                    activity.indicatorHandler.postDelayed(activity.indicatorHideTask, 1000L);
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap: hide a visible HUD, otherwise show it (auto-hiding only while playing).
                    if (activity.hudOverlay != null && activity.hudOverlay.getVisibility() == View.VISIBLE && activity.pendingSeekPosition == -1) {
                        activity.hudOverlay.setVisibility(View.GONE);
                        activity.hudHandler.removeCallbacks(activity.hudHideTask);
                    } else {
                        activity.showHud(activity.player == null || activity.player.isPlaying());
                    }
                    view.performClick();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
