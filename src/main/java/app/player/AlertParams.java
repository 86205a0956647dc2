package app.player;

import android.content.DialogInterface;

/**
 * What a dialog's item list reports to (appcompat's AlertController.AlertParams, whose fields are
 * package-private there): the click listener, and whether the list is single choice (the dialog
 * then stays open after a click).
 */
public final class AlertParams {
    public final DialogInterface.OnClickListener onClickListener;
    public final boolean singleChoice;

    public AlertParams(DialogInterface.OnClickListener onClickListener, boolean singleChoice) {
        this.onClickListener = onClickListener;
        this.singleChoice = singleChoice;
    }
}
