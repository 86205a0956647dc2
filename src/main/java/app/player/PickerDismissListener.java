package app.player;

import android.app.Dialog;
import android.content.DialogInterface;

import com.selvara.player2030.ui.HomeActivity;

/**
 * kind 0: the splash's update dialog closed; unless a downloaded update is waiting to install
 * (the shared flag is set), the splash moves on. kind 1: an option picker closed; its parent
 * dialog, hidden while the picker was open, comes back.
 */
public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public PickerDismissListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                if (!((boolean[]) this.owner)[0]) {
                    ((DelayedSplashTask) this.target).run();
                }
                return;
            default:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                Dialog parentDialog = (Dialog) this.target;
                if (parentDialog != null && !homeActivity.isFinishing()) {
                    parentDialog.show();
                }
                return;
        }
    }
}
