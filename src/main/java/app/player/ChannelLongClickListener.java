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
        int i = MultiScreenActivity.DEFAULT_SLOT;
        MultiScreenActivity me = this.activity;
        me.getClass();
        StreamItem streamItem = this.slot.stream;
        if (streamItem == null) return false;
        // The dialog uses the slot currently stored at index in the activity, not the captured
        // slot.
        PlayerViewState pvs = me.slots[this.index];
        if (pvs != null && pvs.stream != null) {
            // The first label depends on pvs.muted.
            String[] strArr = {me.getString(pvs.muted ? R.string.multiscreen_audio_on : R.string.multiscreen_audio_off), me.getString(R.string.multiscreen_change_channel), me.getString(R.string.multiscreen_fullscreen), me.getString(R.string.multiscreen_close_channel)};
            new AlertDialog.Builder(me).setTitle(pvs.stream.getName()).setItems(strArr, new ChannelOptionsListener(me, pvs, this.index)).setNegativeButton(me.getString(R.string.dialog_cancel), null).show();
        }
        return true;
    }

    public ChannelLongClickListener(MultiScreenActivity activity, PlayerViewState playerViewState, int index) {
        this.activity = activity;
        this.slot = playerViewState;
        this.index = index;
    }
}
