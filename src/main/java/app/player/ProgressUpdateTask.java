/*
 * Runnable holding one progress report, posted to the main thread. Unless the activity is
 * finishing, it picks a label by language and updates the bar and the status text.
 */
package app.player;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the download progress on the main thread: a percentage and megabytes when the size is
 * known (pct >= 0), otherwise a running count of megabytes.
 */
public final class ProgressUpdateTask implements Runnable {
    public final int pct;
    public final ProgressBar progressBar;
    public final long downloaded;
    public final long total;
    public final TextView statusText;
    public final Activity activity;

    public ProgressUpdateTask(int pct, ProgressBar progressBar, long downloaded, long total, TextView statusText, Activity activity) {
        this.pct = pct;
        this.progressBar = progressBar;
        this.downloaded = downloaded;
        this.total = total;
        this.statusText = statusText;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The activity is leaving, so its views are not updated.
        if (this.activity.isFinishing()) {
            return;
        }
        // Only the stored language code "ar" selects the other label; any other value gives
        // "Downloading".
        String label = "ar".equals(CertificateCleaner.getLanguage(this.activity)) ? "\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644" : "Downloading";
        // 1048576 is 2^20 bytes per MB, so 5242880 bytes shows as 5.0.
        double doneMb = this.downloaded / 1048576.0;
        if (this.pct >= 0) {
            this.progressBar.setIndeterminate(false);
            this.progressBar.setProgress(this.pct);
            // Locale.US keeps '.' as the decimal point. For example, pct 50, 5242880 downloaded
            // and 10485760 total give "Downloading... 50% (5.0 / 10.0 MB)".
            this.statusText.setText(String.format(Locale.US, "%s... %d%% (%.1f / %.1f MB)", label, this.pct, doneMb, this.total / 1048576.0));
        } else {
            // Without a known total there is no percentage, so the bar spins.
            this.progressBar.setIndeterminate(true);
            this.statusText.setText(String.format(Locale.US, "%s... %.1f MB", label, doneMb));
        }
    }
}
