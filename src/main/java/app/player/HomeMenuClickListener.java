package app.player;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;

/**
 * action picks the menu entry. 0 opens activation to add a playlist, and 1 clears the stored
 * playlist type and restarts activation. Any other value checks for updates.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;
    public final Dialog dialog;

    public HomeMenuClickListener(HomeActivity homeActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        HomeActivity homeActivity = this.activity;
        switch (i) {
            case 0:
                homeActivity.getClass();
                dialog.dismiss();
                Intent intent = new Intent(homeActivity, (Class<?>) ActivationActivity.class);
                intent.putExtra("mode", "add_playlist");
                homeActivity.startActivity(intent);
                break;
            case 1:
                homeActivity.getClass();
                dialog.dismiss();
                // prefs may be null; the removal is skipped then, but navigation still happens.
                SharedPreferences sharedPreferences = AppConfig.prefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().remove("playlist_type").apply();
                }
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) ActivationActivity.class));
                // Finishing the home activity keeps back navigation from returning to it.
                homeActivity.finish();
                break;
            default:
                homeActivity.getClass();
                Toast.makeText(homeActivity, "Checking for software updates...", 0).show();
                // Unlike the other branches, the dialog stays open here and is passed on with the
                // activity.
                MultiHandler multiHandler = new MultiHandler(homeActivity, dialog, 15);
                Handler handler = AppUpdateUtils.mainHandler;
                // Runs the update check off the main thread.
                new Thread(new UpdateCheckTask(homeActivity, multiHandler, true)).start();
                break;
        }
    }
}
