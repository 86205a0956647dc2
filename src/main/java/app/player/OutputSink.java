/*
 * Adapts two kinds of destination to okio's Sink, with the mode chosen by the constructor used.
 * Mode 0 wraps another Sink so that each write, flush and close runs between enter and exit of an
 * AsyncTimeoutSink, turning an elapsed timeout into the exception newTimeoutException builds. Mode
 * 1 drains Buffer segments straight into an OutputStream, checking a Timeout before each segment.
 * target and delegate hold different types per mode, and every method switches on mode before
 * casting them.
 */
package app.player;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

public final class OutputSink implements Sink {
    /**
     * 0 means target is an AsyncTimeoutSink and delegate a Sink; 1 means target is an OutputStream
     * and delegate a Timeout.
     */
    public final int mode;
    public final Object target;
    public final Object delegate;

        @Override
        public final Timeout timeout() {
        // Mode 0 reports the AsyncTimeoutSink itself as the timeout, while mode 1 returns the
        // Timeout it was given.
        switch (this.mode) {
            case 0:
                return (AsyncTimeoutSink) this.target;
            default:
                return (Timeout) this.delegate;
        }
    }

        @Override
        public final void close() {
        try {
            int mode = this.mode;
            Object target = this.target;
            switch (mode) {
                case 0:
                    AsyncTimeoutSink asyncTimeoutSink = (AsyncTimeoutSink) target;
                    Sink sink = (Sink) this.delegate;
                    // enter starts the timer before the delegate call; exit stops it and returns
                    // true when the timeout fired during that call.
                    asyncTimeoutSink.enter();
                    try {
                        try {
                            sink.close();
                        } catch (IOException e) {
                            // When the timer had fired, an IOException is replaced by the timeout
                            // exception carrying it as the cause; otherwise it is rethrown
                            // unchanged.
                            throw asyncTimeoutSink.exit() ? asyncTimeoutSink.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        // Any throwable still stops the timer before it propagates, so a failing
                        // call does not leave the timer running.
                        asyncTimeoutSink.exit();
                        throw th;
                    }
                    // A call that returned normally still fails if the timeout fired while it ran.
                    if (asyncTimeoutSink.exit()) throw asyncTimeoutSink.newTimeoutException(null);
                    return;
                default:
                    ((OutputStream) target).close();
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

        @Override
        public final void flush() {
        try {
            int mode = this.mode;
            Object target = this.target;
            switch (mode) {
                case 0:
                    AsyncTimeoutSink asyncTimeoutSink = (AsyncTimeoutSink) target;
                    Sink sink = (Sink) this.delegate;
                    // Uses the same enter and exit pattern as close, around the delegate's flush.
                    asyncTimeoutSink.enter();
                    try {
                        try {
                            sink.flush();
                        } catch (IOException e) {
                            throw asyncTimeoutSink.exit() ? asyncTimeoutSink.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeoutSink.exit();
                        throw th;
                    }
                    if (asyncTimeoutSink.exit()) throw asyncTimeoutSink.newTimeoutException(null);
                    return;
                default:
                    ((OutputStream) target).flush();
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

        @Override
        public final void write(Buffer source, long byteCount) {
        try {
            int mode = this.mode;
            Object target = this.target;
            Object delegate = this.delegate;
            switch (mode) {
                case 0:
                    AppConfig.checkParameter("source", source);
                    // byteCount is checked against the buffer size, at offset 0, before anything
                    // is written.
                    IoUtils.checkOffsetAndCount(source.size(), 0L, byteCount);
                    while (byteCount > 0L) {
                        Segment segment = source.head;
                        AppConfig.checkNotNull(segment);
                        // Write at most about 64 KiB per timed call
                        long toWrite = 0L;
                        // Whole segments are summed until the total reaches 65536 or covers
                        // byteCount, so a chunk can exceed 65536 by less than one segment. With
                        // 8192-byte segments and byteCount 100000, the first chunk is 8 segments
                        // (65536 bytes) and the second is trimmed to the remaining 34464.
                        while (true) {
                            if (toWrite < 65536L) {
                                toWrite += (long) (segment.limit - segment.pos);
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    AppConfig.checkNotNull(segment);
                                    continue;
                                }
                                // When the summed segments cover everything that is left, the
                                // chunk is cut to exactly byteCount.
                                toWrite = byteCount;
                            }
                            AsyncTimeoutSink asyncTimeoutSink = (AsyncTimeoutSink) target;
                            Sink sink = (Sink) delegate;
                            asyncTimeoutSink.enter();
                            try {
                                try {
                                    // The delegate removes toWrite bytes from source, which moves
                                    // source.head forward for the next outer pass.
                                    sink.write(source, toWrite);
                                } catch (IOException e) {
                                    throw asyncTimeoutSink.exit() ? asyncTimeoutSink.newTimeoutException(e) : e;
                                }
                            } catch (Throwable th) {
                                asyncTimeoutSink.exit();
                                throw th;
                            }
                            if (asyncTimeoutSink.exit()) throw asyncTimeoutSink.newTimeoutException(null);
                            byteCount -= toWrite;
                            // break leaves the summing loop after one timed write, and the outer
                            // loop then starts a new chunk from the new head.
                            break;
                        }
                    }
                    return;
                default:
                    AppConfig.checkParameter("source", source);
                    IoUtils.checkOffsetAndCount(source.size(), 0L, byteCount);
                    while (byteCount > 0) {
                        ((Timeout) delegate).throwIfReached();
                        Segment head = source.head;
                        AppConfig.checkNotNull(head);
                        // At most one segment is copied per pass. A head with 3000 readable bytes
                        // and byteCount 5000 gives toCopy 3000, and the remaining 2000 bytes come
                        // from the next segment.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) target).write(head.data, head.pos, toCopy);
                        int newPos = head.pos + toCopy;
                        head.pos = newPos;
                        long written = toCopy;
                        byteCount -= written;
                        // Position and size are advanced by hand because the bytes are taken from
                        // the segment array directly rather than through Buffer's read methods.
                        source.setSize$okio(source.size() - written);
                        // A drained segment is unlinked from the buffer and returned to the
                        // segment pool.
                        if (newPos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Rethrows any Throwable unchanged, including a checked IOException, from methods that declare
     * no checked exceptions. The cast to T is erased, so nothing is wrapped, and the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw ((T) th);
    }

        @Override
        public final String toString() {
        // Names the wrapped Sink in mode 0 and the OutputStream in mode 1.
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.sink(" + this.delegate + ")";
            default:
                return "sink(" + this.target + ")";
        }
    }

    /**
     * Builds mode 0, where every delegate call is timed by the given AsyncTimeoutSink.
     */
    public OutputSink(AsyncTimeoutSink timeout, Sink sink) {
        this.mode = 0;
        this.target = timeout;
        this.delegate = sink;
    }

    /**
     * Builds mode 1, where bytes go straight to the stream and the Timeout is checked per segment.
     */
    public OutputSink(OutputStream outputStream, Timeout timeout) {
        this.mode = 1;
        this.target = outputStream;
        this.delegate = timeout;
    }
}
