/*
 * Runs one OkHttp call on a worker thread and reports the outcome to a Callback. run names the
 * thread after the request host, starts the call's timeout, registers the call with the
 * dispatcher, executes the interceptor chain and passes the response to onResponse or the error to
 * onFailure. On every path, including a rethrown throwable, the dispatcher is told the call
 * finished and the thread gets its old name back.
 */
package app.player;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import okhttp3.internal.platform.Platform;

public final class AsyncCall implements Runnable {
    public final RealCall realCall;
    public final Callback responseCallback;
    public volatile AtomicInteger callsPerHost;

    public AsyncCall(RealCall realCall, Callback responseCallback) {
        this.realCall = realCall;
        this.responseCallback = responseCallback;
        this.callsPerHost = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String threadName = "OkHttp " + this.realCall.getOriginalRequest().url().host();
        RealCall realCall = this.realCall;
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        currentThread.setName(threadName);
        try {
            realCall.timeout().enter();
            boolean signalledCallback = false;
            // The dispatcher counts the call as running on this thread until finished below.
            realCall.getClient().dispatcher().executed$okhttp(realCall);
            try {
                Response httpResponse = realCall.getResponseWithInterceptorChain$okhttp();
                // Set before onResponse so that an IOException thrown by the callback is only
                // logged, rather than also being reported through onFailure for a call that
                // already delivered its response.
                signalledCallback = true;
                this.responseCallback.onResponse(realCall, httpResponse);
            } catch (IOException throwable) {
                if (signalledCallback) {
                    // The failure came from the callback itself, so it is only logged
                    final String message = "Callback failure for " + (realCall.isCanceled() ? "canceled " : "") + (realCall.getForWebSocket() ? "web socket" : "call") + " to " + realCall.redactedUrl$okhttp();
                    Platform.Companion.get().log(message, 4, throwable);
                } else {
                    this.responseCallback.onFailure(realCall, throwable);
                }
            } catch (Throwable t) {
                // Any other throwable cancels the call; onFailure gets a new IOException carrying
                // the original as suppressed only if no callback has run yet, and the original is
                // then rethrown.
                realCall.cancel();
                if (!signalledCallback) {
                    IOException cancelledException = new IOException("canceled due to " + t);
                    AccountConfig.addSuppressed(cancelledException, t);
                    this.responseCallback.onFailure(realCall, cancelledException);
                }
                throw t;
            } finally {
                Dispatcher dispatcher = realCall.getClient().dispatcher();
                // Runs whether the call succeeded, failed or threw, so the dispatcher's record of
                // running calls stays correct.
                dispatcher.finished$okhttp(realCall);
            }
        } finally {
            // Restored so the thread does not keep the host-based name after this call.
            currentThread.setName(oldName);
        }
    }
}
