/*
 * A node in a circular doubly linked list of byte segments, each holding up to 8192 bytes, with
 * unread data between pos and limit. Segments can share one array: sharedCopy marks the source
 * shared and returns a non-owning view. Only an owning segment may be written into, and writeTo
 * compacts the sink before appending when its tail lacks room.
 */
package app.player;

import kotlin.collections.ArraysKt;

public final class BufferSegment {
    public BufferSegment next;
    public BufferSegment prev;
    public final byte[] data;
    public final boolean owner;
    public boolean shared;
    public int pos;
    public int limit;

    public final BufferSegment unlink() {
        // A segment linked to itself is the only node, so null is returned to show the list is now
        // empty.
        BufferSegment nextSegment = this.next == this ? null : this.next;
        BufferSegment prevNode = this.prev;
        AccountConfig.checkNotNull(prevNode);
        prevNode.next = this.next;
        BufferSegment nextNode = this.next;
        AccountConfig.checkNotNull(nextNode);
        nextNode.prev = this.prev;
        this.next = null;
        this.prev = null;
        return nextSegment;
    }

    public final void insertAfter(BufferSegment segment) {
        segment.prev = this;
        segment.next = this.next;
        final BufferSegment nextNode = this.next;
        AccountConfig.checkNotNull(nextNode);
        nextNode.prev = segment;
        this.next = segment;
    }

    /**
     * The copy views the same bytes and range but is not an owner, so it can never be a write
     * target; the shared mark makes writeTo refuse to compact this segment.
     */
    public final BufferSegment sharedCopy() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write".toString());
        }
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            // Example: pos 200, limit 8000, byteCount 300 gives 8300 over 8192 but 8100 after
            // compaction, so 7800 unread bytes move to 0 and limit ends at 8100; with pos 100 it
            // would need 8200 and throws.
            if (sink.limit + byteCount - sink.pos > 8192) {
                throw new IllegalArgumentException();
            }
            ArraysKt.copyInto(sink.data, sink.data, 0, sink.pos, sink.limit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        ArraysKt.copyInto(this.data, sink.data, sink.limit, this.pos, this.pos + byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        AccountConfig.checkNotNullParameter("data", data);
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }
}
