package app.player;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvara.player2030.ui.HomeActivity;
import com.selvara.player2030.ui.MainActivity;

/**
 * "Change Playlist / Log Out" of the section browser's account dialog (mode 0): the caches of the
 * current playlist are dropped and Home opens with its playlist picker forced, clearing the task.
 */
public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public AccountDialogClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity = this.activity;
        dialogInterface.dismiss();
        PlaylistApi.clearCaches();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("force_select_playlist", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
