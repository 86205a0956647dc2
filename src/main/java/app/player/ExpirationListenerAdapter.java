/*
 * Bridges the platform MediaDrm expiration callback to a Media3 ExoMediaDrm listener, reporting
 * the stored FrameworkMediaDrm wrapper instead of the raw MediaDrm so listeners receive the Media3
 * object.
 */
package app.player;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

public final class ExpirationListenerAdapter implements MediaDrm.OnExpirationUpdateListener {
    public final FrameworkMediaDrm frameworkDrm;
    public final ExoMediaDrm.OnExpirationUpdateListener expirationListener;

    public ExpirationListenerAdapter(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnExpirationUpdateListener onExpirationUpdateListener) {
        this.frameworkDrm = frameworkMediaDrm;
        this.expirationListener = onExpirationUpdateListener;
    }

    @Override
    public final void onExpirationUpdate(MediaDrm mediaDrm, byte[] sessionId, long expirationTimeMs) {
        // The platform MediaDrm argument is dropped; the session id and expiry time pass through
        // unchanged.
        this.expirationListener.onExpirationUpdate(this.frameworkDrm, sessionId, expirationTimeMs);
    }
}
