package app.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import com.google.common.base.Supplier;

/**
 * Defers a call to one of the SimpleBasePlayer static helpers until get() runs. opCode picks the
 * helper, and the stored object is cast to that helper's argument type.
 */
public final class PlayerStateSupplier implements Supplier {
    public final int opCode;
    public final Object obtainMessage;
    public final Object state;

    public PlayerStateSupplier(Object state, Object obj, int i) {
        this.opCode = i;
        this.obtainMessage = state;
        this.state = obj;
    }

    @Override // app.player.ValueSupplier
    public final Object get() {
        int i = this.opCode;
        Object state = this.state;
        Object state2 = this.obtainMessage;
        // Any opCode outside 0 to 5 falls through to the TrackSelectionParameters cast. A stored
        // object of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                return SimpleBasePlayer.I(state2, (PlaybackParameters) state);
            case 1:
                return SimpleBasePlayer.l(state2, (AudioAttributes) state);
            case 2:
                return SimpleBasePlayer.U(state2, (SurfaceHolder) state);
            case 3:
                return SimpleBasePlayer.r(state2, (MediaMetadata) state);
            case 4:
                return SimpleBasePlayer.Q(state2, (Size) state);
            case 5:
                return SimpleBasePlayer.t(state2, (SurfaceView) state);
            default:
                return SimpleBasePlayer.h(state2, (TrackSelectionParameters) state);
        }
    }
}
