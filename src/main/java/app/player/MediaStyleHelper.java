/*
 * Static helpers that build a framework Notification.MediaStyle, set its compact-view actions and
 * session token, and attach it to a Notification.Builder.
 */
package app.player;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyleHelper {
    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * A null actions array or a null token skips that step. The same style is returned, so calls
     * can be chained. The compat token's wrapped object is cast to the framework
     * MediaSession.Token.
     */
    public static Notification.MediaStyle applyStyle(Notification.MediaStyle style, int[] actions, MediaSessionCompat.Token sessionToken) {
        if (actions != null) {
            setCompactActions(style, actions);
        }
        if (sessionToken != null) {
            attachSession(style, (MediaSession.Token) sessionToken.getToken());
        }
        return style;
    }

    /**
     * Attach a MediaSession token to a MediaStyle notification.
     */
    public static void attachSession(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    public static void setStyleOn(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    public static void setCompactActions(Notification.MediaStyle style, int... actions) {
        style.setShowActionsInCompactView(actions);
    }
}
