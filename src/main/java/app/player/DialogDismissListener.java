/*
 * On click, dismisses the player activity's resume dialog if one exists, then calls loadStream
 * with the position captured when the listener was created.
 */
package app.player;

import android.app.Dialog;
import android.view.View;

import com.selvara.player2030.ui.PlayerActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final long position;

    public DialogDismissListener(PlayerActivity activity, long position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.activity;
        Dialog dialog = activity.resumeDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.loadStream(position);
    }
}
