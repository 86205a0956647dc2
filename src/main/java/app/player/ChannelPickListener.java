package app.player;

import android.app.Dialog;

import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MultiScreenActivity;

/**
 * A channel picked in the picker dialog of one slot: the dialog closes and the channel plays in
 * that slot.
 */
public final class ChannelPickListener implements MultiScreenPickerListener {
    public final MultiScreenActivity activity;
    public final int slot;
    public final Dialog dialog;

    public ChannelPickListener(MultiScreenActivity activity, int slot, Dialog dialog) {
        this.activity = activity;
        this.slot = slot;
        this.dialog = dialog;
    }

    @Override
    public final void onStreamSelected(StreamItem streamItem) {
        this.dialog.dismiss();
        this.activity.playInSlot(this.slot, streamItem);
    }

    /**
     * Category chips of the picker carry their own listener (CategoryClickListener 10); this one
     * only ever sits on channel rows.
     */
    @Override
    public final void onSelected(CategoryItem categoryItem) {
        throw new UnsupportedOperationException("channel rows pick channels, not categories");
    }
}
