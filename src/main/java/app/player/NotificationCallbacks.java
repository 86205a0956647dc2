/*
 * Static hooks for player-notification events whose bodies are empty, so calling either one has no
 * effect.
 */
package app.player;

import android.app.Notification;

import androidx.media3.ui.PlayerNotificationManager;

public abstract class NotificationCallbacks {
    public static void onNotificationCancelled(PlayerNotificationManager.NotificationListener notificationListener, int notificationId, boolean dismissedByUser) {
    }

    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener notificationListener, int notificationId, Notification notification, boolean ongoing) {
    }
}
