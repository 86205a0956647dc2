/*
 * Runs one deferred splash-screen step chosen by kind and passes the stored enabled and animate
 * flags through. Kinds 0 and 1 both run the update check on the activity held by an
 * ActivityCallback target. Any other kind expects a SplashCallback target, clears its activity's
 * navigation lock and then calls proceedToNext.
 */
package app.player;

import com.selvara.player2030.ui.SplashActivity;

public final class DelayedSplashTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;
    public final boolean animate;

    public DelayedSplashTask(Object target, boolean enabled, boolean animate, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.animate = animate;
    }


    @Override
    public final void run() {
        // The target's type must match the kind, or the cast in that branch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                SplashActivity.checkUpdates((SplashActivity) ((ActivityCallback) this.target).owner, this.enabled, this.animate);
                return;
            case 1:
                SplashActivity.checkUpdates((SplashActivity) ((ActivityCallback) this.target).owner, this.enabled, this.animate);
                return;
            default:
                SplashActivity splashActivity = ((SplashCallback) this.target).activity;
                splashActivity.isNavigationLocked = false;
                splashActivity.proceedToNext(this.enabled, this.animate);
                return;
        }
    }
}
