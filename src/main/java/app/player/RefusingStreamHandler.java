package app.player;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;

public final class RefusingStreamHandler extends BaseSession {
    @Override // app.player.BaseSession
    public final void process(Http2Stream exchange) throws IOException {
        AppConfig.trace("stream", exchange);
        exchange.close(ErrorCode.REFUSED_STREAM, null);
    }
}
