package app.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The settings dialog's keys: BACK closes it; D-pad and the other keys are left to the focused
 * row.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }
}
