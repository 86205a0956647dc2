package app.player;

import android.content.DialogInterface;

import com.selvara.player2030.ui.PlayerActivity;

/**
 * BACK on the resume prompt: the user chose neither resume nor start over, so the player closes
 * as BACK does everywhere else on this screen.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerActivity activity;

    public DialogCancelListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.resumeDialogActive = false;
        this.activity.finish();
    }
}
