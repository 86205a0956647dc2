/*
 * Refuses every incoming HTTP/2 stream, tracing it under the "stream" tag before closing it with
 * REFUSED_STREAM.
 */
package app.player;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;

public final class RefusingStreamHandler extends Http2ConnectionListener {
    @Override // app.player.Http2ConnectionListener
    public final void onStream(Http2Stream exchange) throws IOException {
        AppConfig.trace("stream", exchange);
        exchange.close(ErrorCode.REFUSED_STREAM, null);
    }
}
