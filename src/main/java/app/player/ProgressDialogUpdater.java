package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Keeps the dialog, its views and the state needed to refresh them, so a status string alone is
 * enough to update the display.
 */
public final class ProgressDialogUpdater {
    public final Activity activity;
    public final UpdateInfo callback;
    public final boolean cancelable;
    public final AlertDialog dialog;
    public final boolean[] flags;
    public final Button negativeButton;
    public final Button positiveButton;
    public final ProgressBar progressBar;
    public final TextView statusText;

    public ProgressDialogUpdater(Activity activity, AlertDialog alertDialog, Button button, Button button2, ProgressBar progressBar, TextView textView, UpdateInfo downloadState, boolean z, boolean[] zArr) {
        this.progressBar = progressBar;
        this.statusText = textView;
        this.activity = activity;
        this.flags = zArr;
        this.callback = downloadState;
        this.dialog = alertDialog;
        this.cancelable = z;
        this.positiveButton = button;
        this.negativeButton = button2;
    }

    /**
     * Work is posted to AppUpdateUtils.mainHandler rather than done inline, so callers on other
     * threads never touch the views. All fields travel with the text.
     */
    public final void updateStatus(String str) {
        Handler handler = AppUpdateUtils.mainHandler;
        handler.post(new UpdateStatusRunnable(this.flags, this.callback, this.dialog, this.positiveButton, this.negativeButton, this.cancelable, this.progressBar, this.statusText, str, this.activity));
    }
}
