/*
 * Drives the update dialog once a download ends, choosing its branch from kind, which is fixed by
 * the constructor used. On success it reads the downloaded APK's versionCode and compares it with
 * the installed one. An APK that is not newer turns the dialog into a finished state; otherwise it
 * offers installation and starts it at once. On failure it shows the message with a retry label
 * and a toast. The dialog, its widgets, the update state and the one-element flag array are shared
 * with the caller, and run() mutates them, so it belongs on the main thread, as Android views
 * require.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Updates the update dialog once a download has finished (with the downloaded
 * APK file) or failed (with an error message).
 */
public final class UpdateStatusRunnable implements Runnable {
    /** 0: download finished, payload is the APK file; 1: download failed, payload is the message. */
    public final int kind;
    public final Activity activity;
    public final Object payload;
    /**
     * One-element array used as a shared mutable flag, so writes made here are seen by any code
     * holding the same array.
     */
    public final boolean[] downloading;
    public final UpdateInfo state;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final boolean arabic;
    public final Button primaryButton;
    public final Button secondaryButton;

    /**
     * Success constructor: kind 0, with the downloaded APK file as payload.
     */
    public UpdateStatusRunnable(Activity activity, File apkFile, boolean[] downloading,
        UpdateInfo state, AlertDialog dialog, ProgressBar progressBar, TextView statusText,
        boolean arabic, Button primaryButton, Button secondaryButton) {
        this.kind = 0;
        this.activity = activity;
        this.payload = apkFile;
        this.downloading = downloading;
        this.state = state;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.arabic = arabic;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                File apkFile = (File) payload;
                try {
                    // Reads the package metadata straight from the APK on disk; if this yields
                    // null, the version check is skipped and the install path runs.
                    PackageInfo downloadedInfo = activity.getPackageManager()
                        .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                    // Stays 0 if the installed package cannot be queried.
                    int currentVersion = 0;
                    try {
                        currentVersion = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode;
                    } catch (Exception ignored) {
                    }
                    // Example: installed 12 and downloaded 12 (or 11) means nothing newer, so the
                    // dialog ends here; downloaded 13 falls through to install.
                    if (downloadedInfo != null && downloadedInfo.versionCode <= currentVersion) {
                        downloading[0] = false;
                        // Mandatory updates keep the dialog non-cancelable even after the download
                        // ends.
                        if (!state.mandatory) {
                            dialog.setCancelable(true);
                        }
                        progressBar.setVisibility(View.GONE);
                        statusText.setText(arabic ? "أنت تستخدم بالفعل أحدث إصدار مثبت"
                            : "You are already running the latest version");
                        primaryButton.setEnabled(true);
                        secondaryButton.setEnabled(true);
                        primaryButton.setText(arabic ? "تم التحديث" : "Updated");
                        // Focus moves to the secondary button because the primary action no longer
                        // applies.
                        secondaryButton.requestFocus();
                        return;
                    }
                } catch (Exception ignored) {
                }
                // Any exception from the version check also falls through to this install path.
                downloading[0] = true;
                progressBar.setProgress(100);

                statusText.setText(arabic ? "✔ اكتمل التحميل بنجاح! اضغط أدناه للتثبيت"
                    : "✔ Download complete! Click below to install");

                primaryButton.setEnabled(true);
                secondaryButton.setEnabled(true);

                primaryButton.setText(arabic ? "تثبيت التحديث الآن" : "Install Update Now");
                primaryButton.requestFocus();
                // The primary button re-launches the install for the same file, in case the
                // automatic attempt below is dismissed.
                primaryButton.setOnClickListener(new FileClickListener(activity,apkFile,1));

                // Installation is started immediately, without waiting for a click.
                AppUpdateUtils.installApk(activity,apkFile);
                return;
            }
            // Failure branch (kind 1): the payload is the error message text.
            default: {
                String message = (String) payload;
                downloading[0] = false;
                if (!state.mandatory) {
                    dialog.setCancelable(true);
                }
                primaryButton.setEnabled(true);
                secondaryButton.setEnabled(true);
                // The primary button becomes a retry action; it is re-enabled, but its click
                // handler is left as it was set by the caller.
                primaryButton.setText(arabic ? "إعادة المحاولة" : "Retry");
                progressBar.setVisibility(View.GONE);
                statusText.setText((arabic ? "فشل التحميل: " : "Download failed: ") + message);
                // The toast repeats the error so it is seen even if the dialog is not in view.
                Toast.makeText(activity,
                    (!arabic ? "Update failed: " : "فشل التحميل: ") + message,
                    Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * Failure constructor: kind 1, with the error message as payload; its parameter order differs
     * from the success constructor.
     */
    public UpdateStatusRunnable(boolean[] downloading, UpdateInfo state, AlertDialog dialog,
        Button primaryButton, Button secondaryButton, boolean arabic, ProgressBar progressBar,
        TextView statusText, String message, Activity activity) {
        this.kind = 1;
        this.downloading = downloading;
        this.state = state;
        this.dialog = dialog;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.arabic = arabic;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.payload = message;
        this.activity = activity;
    }
}
