/*
 * Starts an update download from the dialog's update button. The first press marks the shared
 * flag, locks the dialog and both buttons, and shows a determinate progress bar at zero with a
 * label. It then starts an UpdateDownloader thread that reports to a ProgressDialogUpdater built
 * from the same views and flag.
 */
package app.player;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvara.player2030.ui.BaseActivity;

/**
 * The update dialog's "Update now" button: locks the dialog and starts the download on a worker
 * thread. A second press while a download runs does nothing.
 */
public final class UpdateClickHandler implements View.OnClickListener {
    public final BaseActivity host;
    public final AlertDialog dialog;
    public final Button updateButton;
    public final Button laterButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final UpdateInfo state;
    public final boolean arabic;
    /**
     * A one-element array, so this handler and the ProgressDialogUpdater see the same value;
     * element 0 is true once a download has started.
     */
    public final boolean[] downloading;

    public UpdateClickHandler(BaseActivity host, AlertDialog dialog, Button updateButton, Button laterButton, ProgressBar progressBar, TextView progressText, UpdateInfo state, boolean arabic, boolean[] downloading) {
        this.host = host;
        this.dialog = dialog;
        this.updateButton = updateButton;
        this.laterButton = laterButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.state = state;
        this.arabic = arabic;
        this.downloading = downloading;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The flag is set on the click thread before the worker starts, so any later press returns
        // here.
        if (this.downloading[0]) {
            return;
        }
        this.downloading[0] = true;
        // The dialog cannot be dismissed and neither button pressed while the download runs.
        this.dialog.setCancelable(false);
        this.updateButton.setEnabled(false);
        this.laterButton.setEnabled(false);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setIndeterminate(false);
        this.progressBar.setProgress(0);
        this.progressText.setVisibility(View.VISIBLE);
        this.progressText.setText(this.arabic ? "\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644..." : "Downloading...");
        // The updater gets the same views, update info and flag, so the download can report into
        // this dialog.
        ProgressDialogUpdater ui = new ProgressDialogUpdater(this.host, this.dialog, this.updateButton, this.laterButton, this.progressBar, this.progressText, this.state, this.arabic, this.downloading);
        // The download runs on its own thread so the click returns at once; it gets the expected
        // size and the URL from the update info.
        new Thread(new UpdateDownloader(this.state.fileSize, this.host, ui, this.state.downloadUrl)).start();
    }
}
