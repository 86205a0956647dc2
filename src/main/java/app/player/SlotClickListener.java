package app.player;

import android.view.View;

import com.selvara.player2030.ui.MultiScreenActivity;

/**
 * Buttons of one multi-screen slot: 0 the empty state and 1 "change channel" open the channel
 * picker for the slot, 2 closes the slot's channel.
 */
public final class SlotClickListener implements View.OnClickListener {
    public final MultiScreenActivity activity;
    public final int slot;
    public final int action;

    public SlotClickListener(MultiScreenActivity activity, int slot, int action) {
        this.activity = activity;
        this.slot = slot;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
            case 1:
                this.activity.showChannelPicker(this.slot);
                return;
            default:
                this.activity.clearSlot(this.slot);
                return;
        }
    }
}
