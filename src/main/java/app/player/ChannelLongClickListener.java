/*
 * Handles a long press on a multiscreen slot by showing an options dialog for the channel in that
 * slot. The dialog's choices are passed, with the slot and its index, to ChannelOptionsListener.
 */
package app.player;

import android.app.AlertDialog;
import android.view.View;

import com.selvara.player2030.R;
import com.selvara.player2030.data.models.StreamItem;
import com.selvara.player2030.ui.MultiScreenActivity;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final MultiScreenActivity activity;
    public final PlayerViewState slot;
    public final int index;

    @Override
    public final boolean onLongClick(View view) {
        MultiScreenActivity activity = this.activity;
        StreamItem streamItem = this.slot.stream;
        // Returning false leaves the long press unconsumed when this listener's slot has no
        // stream.
        if (streamItem == null) return false;
        // The slot is looked up again in activity.slots by index, and the dialog appears only if
        // that slot still holds a stream. The press is reported as consumed either way.
        PlayerViewState current = activity.slots[this.index];
        if (current != null && current.stream != null) {
            // The first label depends on current.muted.
            String[] options = {activity.getString(current.muted ? R.string.multiscreen_audio_on : R.string.multiscreen_audio_off), activity.getString(R.string.multiscreen_change_channel), activity.getString(R.string.multiscreen_fullscreen), activity.getString(R.string.multiscreen_close_channel)};
            // The cancel button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(activity).setTitle(current.stream.getName()).setItems(options, new ChannelOptionsListener(activity, current, this.index)).setNegativeButton(activity.getString(R.string.dialog_cancel), null).show();
        }
        return true;
    }

    public ChannelLongClickListener(MultiScreenActivity activity, PlayerViewState playerViewState, int index) {
        this.activity = activity;
        this.slot = playerViewState;
        this.index = index;
    }
}
