package app.player;

import android.view.View;

import com.selvara.player2030.ui.MultiScreenActivity;

/**
 * Taps on a multi-screen slot. Action 0 (the tile): an empty slot opens the channel picker, a
 * playing one takes the audio. Action 1 (the audio badge): toggles the slot's audio.
 */
public final class SlotTouchListener implements View.OnClickListener {
    public final int index;
    public final int action;
    public final MultiScreenActivity activity;
    public final PlayerViewState slot;

    public SlotTouchListener(int index, int action, MultiScreenActivity activity, PlayerViewState slot) {
        this.index = index;
        this.action = action;
        this.activity = activity;
        this.slot = slot;
    }

    /**
     * The slot that has the audio is muted (no slot keeps audio); any other slot takes the audio.
     */
    public static void toggleAudio(MultiScreenActivity activity, PlayerViewState slot, int index) {
        if (activity.activeSlot == index && !slot.muted) {
            slot.muted = true;
            if (slot.player != null) {
                slot.player.setVolume(0.0f);
            }
            activity.activeSlot = -1;
            activity.refreshSlot(slot);
        } else {
            activity.setActiveSlot(index);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.slot.stream == null) {
                    this.activity.showChannelPicker(this.index);
                } else {
                    this.activity.setActiveSlot(this.index);
                }
                return;
            default:
                toggleAudio(this.activity, this.slot, this.index);
                return;
        }
    }
}
