package app.player;

import android.content.DialogInterface;

/**
 * What a dialog's item list reports to: the click listener, and whether the list is single
 * choice (the dialog then stays open after a click).
 */
public final class DialogOwner {
    public final DialogInterface.OnClickListener onClickListener;
    public final boolean singleChoice;

    public DialogOwner(DialogInterface.OnClickListener onClickListener, boolean singleChoice) {
        this.onClickListener = onClickListener;
        this.singleChoice = singleChoice;
    }
}
