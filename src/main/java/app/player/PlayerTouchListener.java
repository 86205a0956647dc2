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
        PlayerActivity act = this.activity;
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Start point and start levels of this gesture.
                act.touchStartX = event.getX();
                act.touchStartY = event.getY();
                act.dragging = false;
                float brightness = act.getWindow().getAttributes().screenBrightness;
                // A negative value means "system default"; the drag then starts from the middle.
                act.startBrightness = brightness < 0 ? 0.5f : brightness;
                if (audio != null) {
                    act.startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    act.maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = act.touchStartY - event.getY();
                if (!act.dragging) {
                    if (Math.abs(dy) < ViewConfiguration.get(act).getScaledTouchSlop()) {
                        return true;
                    }
                    act.dragging = true;
                    act.adjustingBrightness = act.touchStartX < view.getWidth() / 2f;
                    act.indicatorHandler.removeCallbacks(act.indicatorHideTask);
                }
                // A drag over the whole height moves the level from bottom to top.
                float fraction = view.getHeight() > 0 ? dy / view.getHeight() : 0f;
                if (act.adjustingBrightness) {
                    float level = Math.max(0.01f, Math.min(1f, act.startBrightness + fraction));
                    WindowManager.LayoutParams lp = act.getWindow().getAttributes();
                    lp.screenBrightness = level;
                    act.getWindow().setAttributes(lp);
                    if (act.brightnessControl != null) act.brightnessControl.setVisibility(View.VISIBLE);
                    if (act.brightnessProgress != null) act.brightnessProgress.setProgress((int) (level * 100));
                } else if (audio != null && act.maxVolume > 0) {
                    int volume = Math.max(0, Math.min(act.maxVolume, act.startVolume + Math.round(fraction * act.maxVolume)));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    act.volumeLevel = (float) volume / act.maxVolume;
                    if (act.volumeControl != null) act.volumeControl.setVisibility(View.VISIBLE);
                    if (act.volumeProgress != null) act.volumeProgress.setProgress((int) (act.volumeLevel * 100));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (act.dragging) {
                    act.dragging = false;
                    act.indicatorHandler.removeCallbacks(act.indicatorHideTask);
                    act.indicatorHandler.postDelayed(act.indicatorHideTask, 1000L);
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap: hide a visible HUD, otherwise show it (auto-hiding only while playing).
                    if (act.hudOverlay != null && act.hudOverlay.getVisibility() == View.VISIBLE && act.pendingSeekPosition == -1) {
                        act.hudOverlay.setVisibility(View.GONE);
                        act.hudHandler.removeCallbacks(act.hudHideTask);
                    } else {
                        act.showHud(act.player == null || act.player.isPlaying());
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
