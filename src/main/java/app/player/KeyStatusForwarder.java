package app.player;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.List;

/**
 * Adapts the platform key-status listener. Each callback and all its arguments go to
 * FrameworkMediaDrm.b along with both stored references.
 */
public final class KeyStatusForwarder implements MediaDrm.OnKeyStatusChangeListener {
    public final ExoMediaDrm.OnKeyStatusChangeListener exoListener;
    public final FrameworkMediaDrm obtainMessage;

    public KeyStatusForwarder(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnKeyStatusChangeListener onKeyStatusChangeListener) {
        this.obtainMessage = frameworkMediaDrm;
        this.exoListener = onKeyStatusChangeListener;
    }

    @Override // android.media.MediaDrm.OnKeyStatusChangeListener
    public final void onKeyStatusChange(MediaDrm mediaDrm, byte[] bArr, List<MediaDrm.KeyStatus> list, boolean z) {
        FrameworkMediaDrm.b(this.obtainMessage, this.exoListener, mediaDrm, bArr, list, z);
    }
}
