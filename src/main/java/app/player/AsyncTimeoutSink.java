package app.player;

import java.io.IOException;

import okio.AsyncTimeout;

/**
 * okio's AsyncTimeout as the okio copies (OutputSink, SourceWrapper) use it: the same watchdog
 * timeout, with newTimeoutException open to them (okio keeps it protected).
 */
public class AsyncTimeoutSink extends AsyncTimeout {
    @Override
    public IOException newTimeoutException(IOException cause) {
        return super.newTimeoutException(cause);
    }
}
