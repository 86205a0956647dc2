/*
 * Offers three static DRM session helpers: listing sessions and restoring keys always throw
 * UnsupportedOperationException.
 */
package app.player;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

public abstract class DrmSessionStubs {
    public static List listSessions(ExoMediaDrm exoMediaDrm) {
        throw new UnsupportedOperationException();
    }

    /**
     * Closing a session ignores its arguments and returns at once.
     */
    public static void closeSession(ExoMediaDrm exoMediaDrm, byte[] sessionId, PlayerId playerId) {
    }

    public static void restoreKeys(ExoMediaDrm exoMediaDrm, byte[] sessionId) {
        throw new UnsupportedOperationException();
    }

}
