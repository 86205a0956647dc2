/*
 * Bundles the update dialog's views and state so a status message can be pushed from any caller:
 * updateStatus posts an UpdateStatusRunnable carrying every field plus the message to
 * AppUpdateUtils.mainHandler, so the dialog work runs on that handler's thread rather than the
 * caller's.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressDialogUpdater {
    public final Activity activity;
    public final UpdateInfo state;
    public final boolean arabic;
    public final AlertDialog dialog;
    /**
     * Shared by reference with each posted runnable, so a flag set through it is seen by every
     * holder of the same array.
     */
    public final boolean[] downloading;
    public final Button negativeButton;
    public final Button positiveButton;
    public final ProgressBar progressBar;
    public final TextView statusText;

    public ProgressDialogUpdater(Activity activity, AlertDialog dialog, Button positiveButton, Button negativeButton, ProgressBar progressBar, TextView statusText, UpdateInfo state, boolean arabic, boolean[] downloading) {
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.activity = activity;
        this.downloading = downloading;
        this.state = state;
        this.dialog = dialog;
        this.arabic = arabic;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public final void updateStatus(String message) {
        AppUpdateUtils.mainHandler.post(new UpdateStatusRunnable(this.downloading, this.state, this.dialog, this.positiveButton, this.negativeButton, this.arabic, this.progressBar, this.statusText, message, this.activity));
    }
}
