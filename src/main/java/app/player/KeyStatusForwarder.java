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
    public final FrameworkMediaDrm mediaDrm;

    public KeyStatusForwarder(FrameworkMediaDrm mediaDrm, ExoMediaDrm.OnKeyStatusChangeListener listener) {
        this.mediaDrm = mediaDrm;
        this.exoListener = listener;
    }

    @Override // android.media.MediaDrm.OnKeyStatusChangeListener
    public final void onKeyStatusChange(MediaDrm platformMediaDrm, byte[] sessionId, List<MediaDrm.KeyStatus> keyInformation, boolean hasNewUsableKey) {
        List<ExoMediaDrm.KeyStatus> keyStatuses = new ArrayList<>();
        for (MediaDrm.KeyStatus status : keyInformation) {
            keyStatuses.add(new ExoMediaDrm.KeyStatus(status.getStatusCode(), status.getKeyId()));
        }
        this.exoListener.onKeyStatusChange(this.mediaDrm, sessionId, keyStatuses, hasNewUsableKey);
    }
}
