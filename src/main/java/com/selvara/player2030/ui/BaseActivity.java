/*
 * Gives subclasses that call super one shared lifecycle. The saved language wraps the context
 * before creation, and the theme is chosen before the window is built. The screen-on flag, wake
 * lock and immersive mode are applied on create and again on each resume, and the lock is dropped
 * on stop and destroy. Subclasses can also call createLoadControl and createRenderersFactory for
 * ExoPlayer buffer and decoder settings read from the same preferences file, and getUiScale for a
 * size factor.
 */
package com.selvara.player2030.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;

import com.selvara.player2030.R;

import app.player.CertificateCleaner;

/**
 * Base screen. Applies the saved locale and theme, keeps the screen on, hides system bars and
 * builds player parts from the "selvara_settings" preferences.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily on the first acquire and then reused; it stays null until then, or if the
     * power service is unavailable.
     */
    public android.os.PowerManager.WakeLock screenWakeLock;

    @Override
    public final void attachBaseContext(Context base) {
        String lang = CertificateCleaner.getLanguage(base);
        Context localeContext = CertificateCleaner.applyLocale(base, lang);
        super.attachBaseContext(localeContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply the saved theme before super.onCreate
        android.content.SharedPreferences prefs = getSharedPreferences("selvara_settings", Context.MODE_PRIVATE);
        // Any value other than "navy" or "pitch_black", including the default "obsidian", selects
        // the base fullscreen theme.
        String theme = prefs.getString("setting_app_theme", "obsidian");
        if ("navy".equals(theme)) {
            setTheme(R.style.Theme_Selvara2030_Navy_Fullscreen);
        } else if ("pitch_black".equals(theme)) {
            setTheme(R.style.Theme_Selvara2030_PitchBlack_Fullscreen);
        } else {
            setTheme(R.style.Theme_Selvara2030_Fullscreen);
        }

        super.onCreate(savedInstanceState);

        // Keep screen on and acquire wake lock
        if (getWindow() != null) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The wake lock is taken here and on every resume, and released in onStop and onDestroy.
        acquireWakeLock();
        hideSystemUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        // In the background the screen need not stay on; onResume takes the lock again.
        releaseWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    /**
     * Does nothing if the lock was never created or is not held; because the lock is not reference
     * counted, one release frees it however often it was acquired.
     */
    public final void releaseWakeLock() {
        try {
            if (screenWakeLock != null && screenWakeLock.isHeld()) {
                screenWakeLock.release();
            }
        } catch (Exception ignored) {}
    }

    public final void acquireWakeLock() {
        try {
            if (screenWakeLock == null) {
                android.os.PowerManager pm = (android.os.PowerManager) getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    int wakeFlags = android.os.PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                    android.os.PowerManager.ON_AFTER_RELEASE;
                    screenWakeLock = pm.newWakeLock(wakeFlags, "App:ScreenStayAwake");
                    // Without reference counting, repeated resumes cannot stack acquisitions that
                    // a single release would fail to undo.
                    screenWakeLock.setReferenceCounted(false);
                }
            }
            if (screenWakeLock != null && !screenWakeLock.isHeld()) {
                // Acquired with no timeout, so it stays held until releaseWakeLock runs;
                // ON_AFTER_RELEASE lets the screen stay on a little longer after that.
                screenWakeLock.acquire();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Chooses buffer durations from the "setting_buffer_mode" preference and a device-class check;
     * isLiveStream matters only in the default smart mode.
     */
    public final DefaultLoadControl createLoadControl(boolean isLiveStream) {
        android.content.SharedPreferences prefs = getSharedPreferences("selvara_settings", Context.MODE_PRIVATE);
        String mode = prefs.getString("setting_buffer_mode", "smart_auto");

        // Detect low-end devices and Amazon Fire TV devices
        boolean isLowEnd = false;
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            // A matching manufacturer, a model starting with "AFT" or a model containing "fire"
            // marks the device as low-end without any memory check; otherwise a low-RAM flag or
            // under 2500 MB of total memory does.
            if ((manufacturer != null && manufacturer.equalsIgnoreCase("Amazon")) ||
                (model != null && (model.startsWith("AFT") || model.toLowerCase().contains("fire")))) {
                isLowEnd = true;
            } else {
                android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    if (activityManager.isLowRamDevice()) {
                        isLowEnd = true;
                    } else {
                        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memInfo);
                        // totalMem is in bytes, so dividing by 1,048,576 gives MiB: a 2 GiB device
                        // reports about 2048 and counts as low-end, while a 3 GiB one reports
                        // about 3072 and does not.
                        long totalMb = memInfo.totalMem / (1024L * 1024L);
                        if (totalMb < 2500L) { // under ~2.5GB RAM
                            isLowEnd = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}

        int minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs;

        // Low latency uses one fixed profile whatever the device class or stream type.
        if ("low_latency".equals(mode)) {
            // Low latency mode
            minBufferMs = 3000;
            maxBufferMs = 8000;
            bufferForPlaybackMs = 500;
            bufferForPlaybackAfterRebufferMs = 1200;
        } else if ("max_buffer".equals(mode)) {
            // Maximum buffer mode
            minBufferMs = isLowEnd ? 8000 : 25000; 
            maxBufferMs = isLowEnd ? 16000 : 50000;
            bufferForPlaybackMs = 1500;
            bufferForPlaybackAfterRebufferMs = 3000;
        } else {
            // Smart auto: sized by device class
            if (isLowEnd) {
                // Low-end devices
                if (isLiveStream) {
                    minBufferMs = 3500;
                    maxBufferMs = 7500;
                    bufferForPlaybackMs = 600;
                    bufferForPlaybackAfterRebufferMs = 1500;
                } else {
                    minBufferMs = 3000;
                    maxBufferMs = 15000;
                    bufferForPlaybackMs = 400;
                    bufferForPlaybackAfterRebufferMs = 1000;
                }
            } else {
                // Other devices
                if (isLiveStream) {
                    minBufferMs = 8000;
                    maxBufferMs = 20000;
                    bufferForPlaybackMs = 400;
                    bufferForPlaybackAfterRebufferMs = 1000;
                } else {
                    minBufferMs = 3000;
                    maxBufferMs = 35000;
                    bufferForPlaybackMs = 400;
                    bufferForPlaybackAfterRebufferMs = 1000;
                }
            }
        }

        // DefaultLoadControl requires both playback-start values to be no more than minBuffer, and
        // minBuffer to be no more than maxBuffer, or the builder throws; every profile above keeps
        // that order. With time prioritised over size, the duration thresholds hold even once the
        // byte target is reached.
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs
                )
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
    }

    /**
     * Maps the "setting_player_engine" preference to ExoPlayer's extension renderer mode; unknown
     * values take the default branch.
     */
    public final DefaultRenderersFactory createRenderersFactory() {
        android.content.SharedPreferences prefs = getSharedPreferences("selvara_settings", Context.MODE_PRIVATE);
        String engineMode = prefs.getString("setting_player_engine", "exoplayer_native");

        int extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
        // OFF uses only built-in platform decoders, ON adds extension renderers after them, and
        // PREFER tries extension renderers before them.
        switch (engineMode) {
            case "hw_plus":
                // Hardware decoders only
                extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
                break;
            case "vlc_ffmpeg":
                // Extension renderers enabled
                extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
                break;
            case "exoplayer_native":
            default:
                // Prefer extension renderers
                extensionMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
                break;
        }

        // Decoder fallback lets the player try the next decoder when the first one fails to
        // initialise.
        return new DefaultRenderersFactory(this)
                .setExtensionRendererMode(extensionMode)
                .setEnableDecoderFallback(true);
    }

    public final float getUiScale() {
        android.content.SharedPreferences prefs = getSharedPreferences("selvara_settings", Context.MODE_PRIVATE);
        // Unknown stored values fall through to 1.2, the same as the default "large".
        String scaleStr = prefs.getString("setting_ui_scale", "large");
        if ("normal".equals(scaleStr)) return 1.0f;
        if ("xlarge".equals(scaleStr)) return 1.35f;
        return 1.2f; // "large" is the default
    }

    public final void hideSystemUi() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // Sticky immersive mode lets a swipe show the bars briefly before they hide again, and
            // the layout flags size content as if the bars were absent, so it does not jump when
            // they appear.
            getWindow().getDecorView().setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop released the lock, so resuming takes it back and reapplies the screen flag and
        // immersive mode.
        if (getWindow() != null) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        acquireWakeLock();
        hideSystemUi();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, for example after a dialog closes, immersive mode is set again in
        // case the bars were shown in the meantime.
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
