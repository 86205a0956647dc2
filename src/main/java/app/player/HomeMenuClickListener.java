/*
 * Handles clicks on the home screen's menu dialog, choosing its behavior by the action code fixed
 * at construction. Action 0 opens the activation screen in add-playlist mode, action 1 clears the
 * stored playlist type and restarts at the activation screen, and any other code starts a
 * background update check whose results go to a handler built from the activity and dialog.
 */
package app.player;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.selvara.player2030.ui.ActivationActivity;
import com.selvara.player2030.ui.HomeActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;
    public final Dialog dialog;

    public HomeMenuClickListener(HomeActivity homeActivity, Dialog dialog, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(activity, ActivationActivity.class);
                intent.putExtra("mode", "add_playlist");
                activity.startActivity(intent);
                break;
            case 1:
                dialog.dismiss();
                SharedPreferences sharedPreferences = AppConfig.prefs;
                // prefs may be null, in which case nothing is removed but the activation screen
                // still opens.
                if (sharedPreferences != null) {
                    sharedPreferences.edit().remove("playlist_type").apply();
                }
                activity.startActivity(new Intent(activity, ActivationActivity.class));
                // Finishing the home activity takes it off the back stack, so going back from the
                // activation screen does not return here.
                activity.finish();
                break;
            default:
                Toast.makeText(activity, "Checking for software updates...", Toast.LENGTH_SHORT).show();
                // The dialog stays open in this branch; the handler receives it together with code
                // 15.
                MultiHandler multiHandler = new MultiHandler(activity, dialog, 15);
                // Runs the update check off the main thread.
                new Thread(new UpdateCheckTask(activity, multiHandler, true)).start();
                break;
        }
    }
}
