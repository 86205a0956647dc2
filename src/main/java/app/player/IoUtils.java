package app.player;

/**
 * okio's checkOffsetAndCount (its file class, -SegmentedByteString, has no Java name): a range of
 * byteCount bytes from offset must lie inside size bytes.
 */
public final class IoUtils {
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
