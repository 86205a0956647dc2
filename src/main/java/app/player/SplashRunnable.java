package app.player;

import com.selvara.player2030.ui.SplashActivity;

/**
 * kind 0 closes the app after the security alert; kind 1 is the splash timeout, which moves on
 * with what is stored when the playlist load or the update check has not answered in time.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The signature check failed: nothing is loaded and nothing is opened.
                splashActivity.finishAffinity();
                return;
            default:
                // proceedToNext ignores this when the load callback has already navigated.
                splashActivity.proceedToNext(AccountConfig.hasActivePlaylist() && AccountConfig.isActive(), false);
                return;
        }
    }
}
