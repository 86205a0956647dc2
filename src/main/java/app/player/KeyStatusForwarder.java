package app.player;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the platform key-status listener. Each callback and all its arguments go to
 * the ExoMediaDrm listener, with the key statuses in ExoMediaDrm's form.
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
        List<ExoMediaDrm.KeyStatus> keyStatuses = new ArrayList<>();
        for (MediaDrm.KeyStatus status : list) {
            keyStatuses.add(new ExoMediaDrm.KeyStatus(status.getStatusCode(), status.getKeyId()));
        }
        this.exoListener.onKeyStatusChange(this.obtainMessage, bArr, keyStatuses, z);
    }
}
