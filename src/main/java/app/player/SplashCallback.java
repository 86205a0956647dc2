/*
 * Reacts to the results of an update check run for the splash screen. An error and a no-update
 * result act the same way: the splash timeout is cancelled and the activity moves on with the two
 * skip flags given at construction. When an update is available, the activity locks navigation,
 * drops every pending callback and message on its handler, and shows the update dialog with a task
 * that carries the same flags.
 */
package app.player;

import android.os.Handler;

import com.selvara.player2030.ui.SplashActivity;

public final class SplashCallback implements UpdateCheckListener {
    public final SplashActivity activity;
    public final boolean skipBackground;
    public final boolean skipForeground;

    public SplashCallback(SplashActivity activity, boolean z, boolean z2) {
        this.activity = activity;
        this.skipForeground = z;
        this.skipBackground = z2;
    }

    @Override // app.player.UpdateCheckListener
    public final void onError(String str) {
        SplashActivity splashActivity = this.activity;
        Runnable runnable = splashActivity.timeoutRunnable;
        if (runnable != null) {
            splashActivity.handler.removeCallbacks(runnable);
        }
        // Cancelling the timeout first keeps it from firing a second navigation after this one.
        splashActivity.proceedToNext(this.skipForeground, this.skipBackground);
    }

    @Override // app.player.UpdateCheckListener
    public final void onNoUpdate() {
        SplashActivity splashActivity = this.activity;
        Runnable runnable = splashActivity.timeoutRunnable;
        if (runnable != null) {
            splashActivity.handler.removeCallbacks(runnable);
        }
        splashActivity.proceedToNext(this.skipForeground, this.skipBackground);
    }

    @Override // app.player.UpdateCheckListener
    public final void onUpdateAvailable(UpdateInfo updateInfo) {
        SplashActivity splashActivity = this.activity;
        // An activity that is finished or finishing gets no dialog and its handler is left as it
        // is.
        if (splashActivity.finished || splashActivity.isFinishing()) {
            return;
        }
        splashActivity.isNavigationLocked = true;
        Runnable runnable = splashActivity.timeoutRunnable;
        Handler handler = splashActivity.handler;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // A null token removes every queued callback and message on the handler, not just the
        // timeout.
        handler.removeCallbacksAndMessages(null);
        AppUpdateUtils.showUpdateDialog(splashActivity, updateInfo, new DelayedSplashTask(this, this.skipForeground, this.skipBackground, 2));
    }
}
