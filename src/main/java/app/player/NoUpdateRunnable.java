/*
 * Runs once an update check finds nothing newer. It shows a toast only for a forced check with a
 * context, then calls onNoUpdate if a listener is set; a null listener or context skips just that
 * step.
 */
package app.player;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the listener that the app is up to date; a check the user asked for also says so in a
 * toast.
 */
public final class NoUpdateRunnable implements Runnable {
    public final int kind;
    public final UpdateCheckListener listener;
    public final boolean forceCheck;
    public final Context context;
    public final String appVersion;

    public NoUpdateRunnable(UpdateCheckListener listener, boolean forceCheck, Context context, String appVersion, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.forceCheck = forceCheck;
        this.context = context;
        this.appVersion = appVersion;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.forceCheck && this.context != null) {
            // The language comes from CertificateCleaner.getLanguage. "ar" selects the escaped
            // text and any other value the English one, each ending with the version in
            // parentheses.
            String text = "ar".equals(CertificateCleaner.getLanguage(this.context))
                    ? "\u0623\u0646\u062a \u062a\u0633\u062a\u062e\u062f\u0645 \u0623\u062d\u062f\u062b \u0625\u0635\u062f\u0627\u0631 (v" + this.appVersion + ")"
                    : "You are using the latest version (v" + this.appVersion + ")";
            Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
        }
        if (this.listener != null) {
            this.listener.onNoUpdate();
        }
    }
}
