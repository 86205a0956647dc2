/*
 * Shows a startup screen that eases its background in, starts a background thread, and decides
 * where the app goes next. If the signature check has failed, it shows a warning and posts only a
 * delayed runnable. Otherwise it posts a 4.5-second timeout and requests the playlists, passing
 * the start time to the callback. proceedToNext navigates at most once, guarded by finished.
 * checkUpdates runs an update check on its own thread and carries the routing flags through a
 * callback.
 */
package com.selvara.player2030.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.player2030.R;

import app.player.AccountConfig;
import app.player.BackgroundRunnable;
import app.player.NetworkUtils;
import app.player.PlaylistApi;
import app.player.PlaylistLoadCallback;
import app.player.SplashCallback;
import app.player.SplashRunnable;
import app.player.UpdateCheckTask;

public class SplashActivity extends BaseActivity {

    /**
     * Posted runnables run on the main thread. Keeping them all on this one handler lets
     * proceedToNext and onDestroy cancel every one at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView statusText;
    /**
     * Set once navigation is committed; later calls to proceedToNext or checkUpdates return early.
     */
    public boolean finished = false;
    /**
     * proceedToNext does nothing while this is true. This class never sets it.
     */
    public boolean isNavigationLocked = false;
    public SplashRunnable timeoutRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusText = findViewById(R.id.tvSplashStatus);

        android.widget.ImageView ivSplashBg = findViewById(R.id.ivSplashBg);

        new Thread(new BackgroundRunnable(0)).start();

        if (ivSplashBg != null) {
            // The background starts slightly enlarged (1.05) and dimmed (0.85 alpha), then settles
            // to normal over 1000 ms while decelerating.
            ivSplashBg.setScaleX(1.05f);
            ivSplashBg.setScaleY(1.05f);
            ivSplashBg.setAlpha(0.85f);
            ivSplashBg.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setDuration(1000)
                    .setInterpolator(new android.view.animation.DecelerateInterpolator())
                    .start();
        }

        // Signature check failed: warn and stop here
        if (AccountConfig.signatureMismatch) {
            if (statusText != null) {
                statusText.setText("Security Alert: Unauthorized signature detected.");
            }
            Toast.makeText(this, "Security Alert: Modified application detected.", Toast.LENGTH_LONG).show();
            // In this path, no timeout is posted and no playlists are loaded.
            handler.postDelayed(new SplashRunnable(this, 0), 3500);
            return;
        }

        long startTime = System.currentTimeMillis();

        // Kept in a field so proceedToNext and onDestroy can cancel it.
        timeoutRunnable = new SplashRunnable(this, 1);
        handler.postDelayed(timeoutRunnable, 4500);

        PlaylistApi.loadPlaylists(new PlaylistLoadCallback(this, startTime));
    }

    /**
     * An inactive account goes to activation. An active one goes to activation with "isp_blocked"
     * when turbo mode is off and the ISP is blocked, and otherwise to home, optionally forcing
     * playlist selection. finish removes the splash from the back stack.
     */
    public final void proceedToNext(boolean isActive, boolean forceSelection) {
        if (finished || isFinishing() || isNavigationLocked) {
            return;
        }
        finished = true;

        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // Passing null clears every pending runnable and message on this handler, including the
        // timeout.
        handler.removeCallbacksAndMessages(null);

        Intent intent;
        if (isActive) {
            boolean isp_blocked = !NetworkUtils.turboEnabled && AccountConfig.isIspBlocked();
            if (isp_blocked) {
                intent = new Intent(this, ActivationActivity.class);
                intent.putExtra("isp_blocked", true);
                startActivity(intent);
                finish();
                return;
            }
            intent = new Intent(this, HomeActivity.class);
            if (forceSelection) {
                intent.putExtra("force_select_playlist", true);
            }
        } else {
            intent = new Intent(this, ActivationActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Returns once navigation has happened. The flags are passed through unchanged for later
     * routing.
     */
    public static void checkUpdates(SplashActivity activity, boolean isActive, boolean forceSelection) {
        if (activity.finished || activity.isFinishing()) return;
        
        if (activity.statusText != null) {
            activity.statusText.setText("Checking system updates...");
        }

        SplashCallback callback = new SplashCallback(activity, isActive, forceSelection);
        new Thread(new UpdateCheckTask(activity, callback, false)).start();
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
