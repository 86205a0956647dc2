/*
 * Turns a long-press menu choice into an activity call for one slot. The slot's state and index
 * are captured when the listener is made, so the choice acts on that slot even after the dialog
 * closes.
 */
package app.player;

import android.content.DialogInterface;

import com.selvara.player2030.ui.MultiScreenActivity;

/**
 * Items of a slot's long-press menu: 0 audio on/off, 1 change channel, 2 full screen, 3 close.
 */
public final class ChannelOptionsListener implements DialogInterface.OnClickListener {
    public final MultiScreenActivity activity;
    public final PlayerViewState slot;
    public final int index;

    public ChannelOptionsListener(MultiScreenActivity activity, PlayerViewState slot, int index) {
        this.activity = activity;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                SlotTouchListener.toggleAudio(this.activity, this.slot, this.index);
                return;
            case 1:
                this.activity.showChannelPicker(this.index);
                return;
            case 2:
                // Full screen plays the stream held in the slot's state, not a stream looked up by
                // index.
                this.activity.openFullscreen(this.slot.stream);
                return;
            // Every index other than 0 to 2, not only 3, closes the slot.
            default:
                this.activity.clearSlot(this.index);
                return;
        }
    }
}
