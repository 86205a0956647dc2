package app.player;

import android.app.Dialog;
import android.view.View;

/**
 * The close and cancel buttons of the app's dialogs. kind only tells the buttons apart; every kind
 * dismisses its dialog.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
