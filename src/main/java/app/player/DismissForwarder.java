package app.player;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * Forwards a dismiss event to the owner while the owner still holds a dialog.
 */
public final class DismissForwarder implements
        DialogInterface.OnDismissListener {
    public final DialogFragment owner;

    public DismissForwarder(DialogFragment owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogFragment owner = this.owner;
        // The dialog handed to onDismiss is ignored; the owner's dialog is passed on instead.
        Dialog dialog = owner.getDialog();
        // While it is null the dismiss event is dropped.
        if (dialog != null) {
            owner.onDismiss(dialog);
        }
    }
}
