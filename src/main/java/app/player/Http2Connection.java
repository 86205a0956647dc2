package app.player;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;

/**
 * The push-stream side of an HTTP/2 connection, which okhttp's Http2Connection keeps private
 * (pushObserver, currentPushRequests, failConnection): the ids of pushed streams still pending,
 * the frame writer, and the observer told about pushes (codec, which ignores them as okhttp's
 * PushObserver.CANCEL does). Http2StreamTask runs its queued work against it.
 */
public final class Http2Connection {
    public final TelemetryCallback codec;
    public final Set<Integer> pendingStreamIds = new LinkedHashSet<>();
    public final Http2Writer writer;

    public Http2Connection(Http2Writer writer, TelemetryCallback codec) {
        this.writer = writer;
        this.codec = codec;
    }

    /** A failed write ends the connection: GOAWAY with PROTOCOL_ERROR, then the writer is closed. */
    public final void onFailure(IOException e) {
        try {
            this.writer.goAway(0, ErrorCode.PROTOCOL_ERROR, new byte[0]);
        } catch (IOException ignored) {
            // the connection is already broken; closing below is all that is left
        }
        try {
            this.writer.close();
        } catch (IOException ignored) {
            // nothing more to release
        }
        synchronized (this) {
            this.pendingStreamIds.clear();
        }
    }
}
