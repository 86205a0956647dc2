package app.player;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one call on a worker thread and reports either onResponse or onFailure, never both.
 */
public final class AsyncCallRunnable implements Runnable {
    public final HttpCall realCall;
    public final RequestListener responseCallback;
    public volatile AtomicInteger executionCount;

    public AsyncCallRunnable(HttpCall realCall, RequestListener responseCallback) {
        this.realCall = realCall;
        this.responseCallback = responseCallback;
        this.executionCount = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String format = "OkHttp " + this.realCall.request.url.host();
        HttpCall realCall = this.realCall;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        // The thread is named "OkHttp " plus the request host while the call runs. The outer
        // finally restores the old name even when an error escapes.
        currentThread.setName(format);
        try {
            realCall.timeout.enter();
            boolean signalledCallback = false;
            try {
                HttpResponse httpResponse = realCall.readResponse();
                // The flag is set before the callback runs, so an IOException thrown by the
                // callback is logged, not reported again through onFailure.
                signalledCallback = true;
                this.responseCallback.onResponse(realCall, httpResponse);
            } catch (IOException throwable) {
                if (signalledCallback) {
                    // The failure came from the callback itself, so it is only logged
                    final String message = "Callback failure for " + HttpCall.describe(realCall);
                    Defaults.log(message, throwable, 4);
                } else {
                    this.responseCallback.onFailure(realCall, throwable);
                }
            } catch (Throwable th2) {
                // Any other throwable cancels the call. If no callback has run, it is reported as
                // a wrapped IOException, then rethrown.
                realCall.cancel();
                if (!signalledCallback) {
                    IOException cancelledException = new IOException("canceled due to " + th2);
                    AccountConfig.addSuppressed(cancelledException, th2);
                    this.responseCallback.onFailure(realCall, cancelledException);
                }
                throw th2;
            } finally {
                // The dispatcher is told the call finished on every path, success or failure.
                CallDispatcher dispatcher = realCall.client.dispatcher;
                dispatcher.finished(this);
            }
        } finally {
            currentThread.setName(name);
        }
    }
}
