/*
 * Adapts two kinds of byte input to an okio Source, chosen by which constructor runs and recorded
 * in kind. Kind 0 forwards read and close to a wrapped source while its async timeout is entered,
 * and turns an expired timeout into a timeout exception. Kind 1 fills the sink's tail segment
 * directly from an InputStream after checking a plain Timeout. The fields target and delegate hold
 * differently typed objects per kind, so each method casts them by kind. Checked exceptions leave
 * the non-throwing signatures through rethrow.
 */
package app.player;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

/**
 * Source that either forwards to another source guarded by an async timeout (kind 0)
 * or reads from an {@link InputStream} (kind 1).
 */
public final class SourceWrapper implements Source {

    /**
     * Decides which casts of target and delegate are valid. The constructors set only 0 or 1.
     */
    public final int kind;       // 0 = timeout-wrapping, 1 = stream-backed

    /** kind 0: the async timeout; kind 1: the InputStream */
    public final Object target;

    /** kind 0: the wrapped source; kind 1: the timeout */
    public final Object delegate;

    // ── kind 0: timeout wrapper ──────────────────────────────────────
    public SourceWrapper(AsyncTimeoutSink timeout, Source source) {
        this.kind = 0;
        this.target = timeout;
        this.delegate = source;
    }

    // ── kind 1: input-stream wrapper ─────────────────────────────────
    public SourceWrapper(InputStream input, Timeout timeout) {
        this.kind = 1;
        this.target = input;
        this.delegate = timeout;
    }

    @Override
    public final Timeout timeout() {
        switch (kind) {
            case 0:
                return (AsyncTimeoutSink) target ;
            default:
                return (Timeout) delegate ;
        }
    }

    @Override
    public final void close() {
        try {
            switch (kind) {
                case 0: {
                    AsyncTimeoutSink timeout = (AsyncTimeoutSink) target;
                    Closeable source = (Source) delegate;
                    // enter arms the timeout. exit then reports whether it fired while inside, and
                    // if so the IOException becomes the cause of a timeout exception.
                    timeout.enter();
                    try {
                        try {
                            source.close();
                        } catch (IOException e) {
                            throw (timeout.exit() ? timeout.newTimeoutException(e) : e);
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    // A close that returned normally can still have outlived the deadline. When
                    // exit returns true, a timeout exception with no cause is raised.
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    break;
                }
                default: {
                    InputStream raw = (InputStream) target;
                    raw.close();
                    break;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            switch (kind) {
                case 0: {
                    AccountConfig.checkNotNull("sink", sink);
                    AsyncTimeoutSink timeout = (AsyncTimeoutSink) target;
                    Source source = (Source) delegate;
                    // Same enter and exit pairing as close, so a read that finishes after the
                    // deadline is still reported as a timeout.
                    timeout.enter();
                    long result;
                    try {
                        try {
                            result = source.read(sink, byteCount);
                        } catch (IOException e) {
                            throw (timeout.exit() ? timeout.newTimeoutException(e) : e);
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return result;
                }
                default: {
                    AccountConfig.checkNotNull("sink", sink);
                    // A zero request returns 0 without touching the stream or the timeout.
                    // Negative counts are rejected.
                    if (byteCount == 0L) return 0L;
                    if (byteCount < 0L) {
                        throw new IllegalArgumentException(HostHeaders.concat("byteCount < 0: ", byteCount).toString());
                    }
                    try {
                        ((Timeout) delegate).throwIfReached();
                        // Takes a tail segment with at least one free byte and reads at most the
                        // room left in it, so one call never spans segments. For example, with
                        // limit 8000 in an 8192-byte segment, a request for 1000 reads at most 192
                        // bytes.
                        Segment tail = sink.writableSegment$okio(1);
                        int toRead = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
                        int n = ((InputStream) target).read(tail.data, tail.limit, toRead);
                        // At end of stream, an empty tail segment is unlinked and returned to the
                        // pool, so the buffer is left holding no empty segment.
                        if (n == -1) {
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentPool.recycle(tail);
                            }
                            return -1L;
                        }
                        // Bytes are written straight into the segment array, so limit and the
                        // buffer's size are advanced by hand to match.
                        tail.limit += n;
                        sink.setSize$okio(sink.size() + n);
                        return n;
                    } catch (AssertionError e) {
                        // An AssertionError that isIoAssertion accepts becomes an IOException. Any
                        // other AssertionError propagates as is.
                        if (AccountConfig.isIoAssertion(e)) throw new IOException(e);
                        throw e;
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                // Describes kind 0 by its wrapped source and kind 1 by its stream.
                return "AsyncTimeout.source(" + delegate + ")";
            default:
                return "source(" + target + ")";
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable be thrown unchanged without being declared.
        // The RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
