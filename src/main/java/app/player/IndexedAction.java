package app.player;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * kind 1: the clear-text end icon of a text field empties its field. kind 4: the update dialog's
 * "Later" button closes the dialog.
 */
public final class IndexedAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                EditText editText = ((ClearTextEndIconDelegate) this.target).editText;
                if (editText == null) {
                    return;
                }
                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                }
                return;
            default:
                ((AlertDialog) this.target).dismiss();
                return;
        }
    }
}
