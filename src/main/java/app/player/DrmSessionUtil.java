/*
 * Static DRM session helpers: canReuse always returns false, and replaceSession acquires the new
 * session before releasing the old one, skipping nulls, and does nothing when both are the same
 * object.
 */
package app.player;

import androidx.media3.exoplayer.drm.DrmSession;

public abstract class DrmSessionUtil {
    public static boolean canReuse(DrmSession drmSession) {
        return false;
    }

    public static void replaceSession(DrmSession previousSession, DrmSession newSession) {
        if (previousSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.acquire(null);
        }
        if (previousSession != null) {
            previousSession.release(null);
        }
    }
}
