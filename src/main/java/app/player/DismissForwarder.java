package app.player;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Forwards a dismiss event to the owner while the owner still holds a dialog.
 */
public final class DismissForwarder implements
        DialogInterface.OnDismissListener {
    public final cn owner;

    public DismissForwarder(cn owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        cn owner = this.owner;
        // The dialog handed to onDismiss is ignored; h0 is passed on instead.
        Dialog dialog = owner.h0;
        // While h0 is null the dismiss event is dropped.
        if (dialog != null) {
            owner.onDismiss(dialog);
        }
    }
}
