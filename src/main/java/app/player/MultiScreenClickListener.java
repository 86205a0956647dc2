/*
 * Handles clicks on the multi-screen controls, with the action code chosen at construction
 * deciding what a click does to the shared activity. Code 0 closes the activity, 1 and 2 switch
 * its mode to 2 or 4, and 3 toggles between muting every slot and giving audio back to one slot.
 * Any other code clears slots 0 to 3 and shows a toast.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.Player;

import com.selvara.player2030.R;
import com.selvara.player2030.ui.MultiScreenActivity;

public final class MultiScreenClickListener implements View.OnClickListener {
    public final MultiScreenActivity activity;
    /**
     * Read on every click. Values outside 0 to 3 fall to the clear-all branch.
     */
    public final int action;

    public MultiScreenClickListener(MultiScreenActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.setMode(2);
                break;
            }
            case 2: {
                activity.setMode(4);
                break;
            }
            // Both paths through this case end in return, so control never falls through into the
            // default clear-all branch.
            case 3: {
                PlayerViewState[] slots = activity.slots;
                int length = slots.length;
                // The first pass looks for any slot that has a stream and is not muted. Finding
                // one means audio is audible, so the click mutes all slots; finding none means the
                // click restores audio instead.
                int i = 0;
                while (true) {
                    if (i >= length) {
                        // Nothing left to mute: give audio back to the first screen with a stream
                        int j = 0;
                        while (true) {
                            // Only indices 0 to 3 are checked, and the first slot with a stream
                            // becomes active. For example, if slot 0 is empty and slot 1 has a
                            // stream, Screen 2 gets audio back.
                            if (j >= 4) {
                                break;
                            }
                            PlayerViewState candidate = slots[j];
                            if (candidate != null) {
                                if (candidate.stream != null) {
                                    activity.setActiveSlot(j);
                                    Toast.makeText(activity, "🔊 Audio restored for Screen " + (j + 1), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            j++;
                        }
                        return;
                    }
                    PlayerViewState slot = slots[i];
                    if (slot != null) {
                        // One slot with a stream and muted false is enough to mute every slot.
                        // Each non-null slot gets muted true, volume 0 and a refresh.
                        if (slot.stream != null && !slot.muted) {
                            for (PlayerViewState other : slots) {
                                if (other != null) {
                                    other.muted = true;
                                    Player player = other.player;
                                    if (player != null) {
                                        player.setVolume(0.0f);
                                    }
                                    activity.refreshSlot(other);
                                }
                            }
                            // -1 records that no slot owns audio after mute-all, so the next click
                            // takes the restore path.
                            activity.activeSlot = -1;
                            Toast.makeText(activity, activity.getString(R.string.multiscreen_mute_all), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    i++;
                }
            }
            default: {
                // Clears indices 0 to 3 one by one, then shows a single toast for all of them.
                for (int i = 0; i < 4; i++) {
                    activity.clearSlot(i);
                }
                Toast.makeText(activity, activity.getString(R.string.multiscreen_clear_all), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
