package app.player;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.R;

import java.util.HashSet;

/**
 * Group buttons of the category dialogs: 0 unhide all, 1 reset the order (actions dialog), 2 sort
 * A to Z, 3 sort Z to A, 4 open the hidden groups dialog, 5 reset the order (sort dialog). The
 * dialog is closed first.
 */
public final class GroupActionListener implements View.OnClickListener {
    public final CategoryGroupManager manager;
    public final Dialog dialog;
    public final int action;

    public GroupActionListener(CategoryGroupManager manager, Dialog dialog, int action) {
        this.manager = manager;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        switch (this.action) {
            case 0:
                manager.saveHiddenIds(new HashSet());
                manager.notifyCountChanged();
                Toast.makeText(manager.context, manager.context.getString(R.string.group_unhidden_all), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                manager.resetOrder();
                return;
            case 2:
                manager.sortAlphabetically(true);
                return;
            case 3:
                manager.sortAlphabetically(false);
                return;
            case 4:
                manager.showHiddenGroupsDialog();
                return;
            default:
                manager.resetOrder();
                return;
        }
    }
}
