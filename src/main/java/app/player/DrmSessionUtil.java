package app.player;

import androidx.media3.exoplayer.drm.DrmSession;

public abstract class DrmSessionUtil {
    public static boolean canReuse(DrmSession drmSession) {
        return false;
    }

    public static void swapSession(DrmSession drmSession, DrmSession drmSession2) {
        // A session passed as both arguments is left untouched. Otherwise the incoming session is
        // acquired before the outgoing one is released.
        if (drmSession == drmSession2) {
            return;
        }
        if (drmSession2 != null) {
            drmSession2.acquire(null);
        }
        if (drmSession != null) {
            drmSession.release(null);
        }
    }
}
