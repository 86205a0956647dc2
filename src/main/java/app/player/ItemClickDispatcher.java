/*
 * Routes a list item click to one of two popups, chosen by the type code given at construction.
 * Code 0 treats owner as alert parameters and target as the alert controller; any other code
 * treats owner as a dropdown popup.
 */
package app.player;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/** Delegating implementation of an item click. */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object owner;
    public final Object target;

    public ItemClickDispatcher(Object owner, int type, Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.type) {
            case 0:
                AlertParams dialogOwner = (AlertParams) this.owner;
                DialogInterface.OnClickListener clickListener = dialogOwner.onClickListener;
                clickListener.onClick(((AlertController) this.target).dialog, position);
                // Single-choice lists keep the dialog open after the click, and other lists close
                // it.
                if (!dialogOwner.singleChoice) {
                    ((AlertController) this.target).dialog.dismiss();
                }
                break;
            default:
                DropdownPopup dialog = (DropdownPopup) this.owner;
                dialog.spinner.setSelection(position);
                // The spinner's item click is replayed only when a listener is set, using the id
                // the adapter reports for that position; the popup closes in every case.
                if (dialog.spinner.getOnItemClickListener() != null) {
                    dialog.spinner.performItemClick(view, position, dialog.adapter.getItemId(position));
                }
                dialog.dismiss();
                break;
        }
    }
}
