/*
 * Static wrappers, each passing its arguments straight to one platform call, for notifications,
 * audio focus, configuration and canvas clipping. These platform methods and constructors exist
 * only from API level 26 on, so calls must be limited to devices at that level or above.
 */
package app.player;

import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class PlatformApi {
    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        // Passing null clears any shortcut id.
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeoutAfter(Notification.Builder builder) {
        // A timeout of 0 means the notification is not cancelled automatically.
        return builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        // channelId names the notification channel that the built notification is posted to.
        return new Notification.Builder(context, channelId);
    }

    /**
     * Builds an AudioFocusRequest builder; focusGain is the focus gain type.
     */
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void noop() {
    }

    public static void setGroupAlertAll(Notification.Builder builder) {
        // GROUP_ALERT_ALL lets both the group summary and its children make alerts.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setColorized(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // The color mode field of the given configuration is written in place.
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // The rectangle is removed from the clip, so later drawing on this canvas skips that area.
        canvas.clipOutRect(rectF);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
