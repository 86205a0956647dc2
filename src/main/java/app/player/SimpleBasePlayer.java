package app.player;

import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

/**
 * The state changes that media3's SimpleBasePlayer makes when a setter is called, reachable from
 * outside (there they are private lambdas, and State is protected): each takes a State and
 * returns a copy with the one value changed.
 */
public abstract class SimpleBasePlayer extends androidx.media3.common.SimpleBasePlayer {
    protected SimpleBasePlayer(Looper looper) {
        super(looper);
    }

    public static Object withPlaybackParameters(Object state, PlaybackParameters playbackParameters) {
        return ((State) state).buildUpon().setPlaybackParameters(playbackParameters).build();
    }

    public static Object withAudioAttributes(Object state, AudioAttributes audioAttributes) {
        return ((State) state).buildUpon().setAudioAttributes(audioAttributes).build();
    }

    public static Object withSurfaceHolder(Object state, SurfaceHolder surfaceHolder) {
        return withSurfaceSize(state, surfaceSize(surfaceHolder));
    }

    public static Object withPlaylistMetadata(Object state, MediaMetadata playlistMetadata) {
        return ((State) state).buildUpon().setPlaylistMetadata(playlistMetadata).build();
    }

    public static Object withSurfaceSize(Object state, Size surfaceSize) {
        return ((State) state).buildUpon().setSurfaceSize(surfaceSize).build();
    }

    public static Object withSurfaceView(Object state, SurfaceView surfaceView) {
        return withSurfaceHolder(state, surfaceView.getHolder());
    }

    public static Object withTrackSelectionParameters(Object state, TrackSelectionParameters parameters) {
        return ((State) state).buildUpon().setTrackSelectionParameters(parameters).build();
    }

    /** The size of the holder's surface; zero while it has no valid surface. */
    public static Size surfaceSize(SurfaceHolder surfaceHolder) {
        if (!surfaceHolder.getSurface().isValid()) {
            return Size.ZERO;
        }
        Rect frame = surfaceHolder.getSurfaceFrame();
        return new Size(frame.width(), frame.height());
    }
}
