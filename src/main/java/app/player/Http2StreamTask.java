/*
 * Queued task that performs one stream-level action on an Http2Connection, with mode selecting the
 * action and payload holding its argument. Mode 0 removes the stream id from pendingStreamIds.
 * Mode 1 writes RST_STREAM with the given ErrorCode. Other modes write RST_STREAM CANCEL and then
 * remove the pending id. Each run returns -1, so the task is not scheduled again.
 */
package app.player;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;

public final class Http2StreamTask extends Task {
    public final Http2Connection connection;
    public final int mode;
    public final Object payload;
    public final int streamId;

    public Http2StreamTask(String name, Http2Connection http2Connection, int streamId, Object payload, int mode) {
        // The second argument marks the task as cancelable.
        super(name, true);
        this.mode = mode;
        this.connection = http2Connection;
        this.streamId = streamId;
        this.payload = payload;
    }

    private void removeStream() {
        Http2Connection http2Connection = this.connection;
        TelemetryCallback codec = http2Connection.codec;
        ErrorCode errorCode = (ErrorCode) this.payload;
        codec.getClass();
        AccountConfig.checkNotNullParameter("errorCode", errorCode);
        // pendingStreamIds is updated under the connection's monitor.
        synchronized (http2Connection) {
            http2Connection.pendingStreamIds.remove(Integer.valueOf(this.streamId));
        }
    }

    @Override
    public final long runOnce() {
        switch (this.mode) {
            case 0:
                removeStream();
                return -1L;
            case 1: {
                Http2Connection http2Connection = this.connection;
                try {
                    ErrorCode statusCode = (ErrorCode) this.payload;
                    AccountConfig.checkNotNullParameter("statusCode", statusCode);
                    http2Connection.writer.rstStream(this.streamId, statusCode);
                } catch (IOException e) {
                    // A write failure is passed to the connection's failure handler instead of
                    // propagating.
                    http2Connection.onFailure(e);
                }
                return -1L;
            }
            default: {
                Http2Connection http2Connection = this.connection;
                TelemetryCallback codec = http2Connection.codec;
                List requestHeaders = (List) this.payload;
                codec.getClass();
                AccountConfig.checkNotNullParameter("requestHeaders", requestHeaders);
                try {
                    // If this write throws, the removal below is skipped, the exception is
                    // swallowed and the id stays pending.
                    http2Connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
                    synchronized (http2Connection) {
                        http2Connection.pendingStreamIds.remove(Integer.valueOf(this.streamId));
                    }
                } catch (IOException e) {
                }
                return -1L;
            }
        }
    }
}
