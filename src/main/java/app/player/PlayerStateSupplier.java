/*
 * Defers one state-update step until get is called: it stores a state object, a value and an
 * opCode, and get passes the state and the value, cast to the type the opCode selects, to the
 * matching SimpleBasePlayer helper and returns its result.
 */
package app.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
    public final int opCode;
    public final Object state;
    public final Object value;

    public PlayerStateSupplier(Object state, Object value, int opCode) {
        this.opCode = opCode;
        this.state = state;
        this.value = value;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int opCode = this.opCode;
        Object value = this.value;
        Object state = this.state;
        // The value must match the type for its opCode; otherwise the cast throws
        // ClassCastException when get runs, not when the supplier is built.
        switch (opCode) {
            case 0:
                return SimpleBasePlayer.withPlaybackParameters(state, (PlaybackParameters) value);
            case 1:
                return SimpleBasePlayer.withAudioAttributes(state, (AudioAttributes) value);
            case 2:
                return SimpleBasePlayer.withSurfaceHolder(state, (SurfaceHolder) value);
            case 3:
                return SimpleBasePlayer.withPlaylistMetadata(state, (MediaMetadata) value);
            case 4:
                return SimpleBasePlayer.withSurfaceSize(state, (Size) value);
            case 5:
                return SimpleBasePlayer.withSurfaceView(state, (SurfaceView) value);
            // Codes 0 to 5 are listed above; every other code, negatives included, is treated as
            // track selection parameters.
            default:
                return SimpleBasePlayer.withTrackSelectionParameters(state, (TrackSelectionParameters) value);
        }
    }
}
