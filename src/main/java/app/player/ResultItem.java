package app.player;

public final class ResultItem extends HttpResponseBody {
    // Tells which constructor built this item
    public final int kind;
    /**
     * Holds a ContentType when kind is 0 and a String when kind is 1; cast it according to kind.
     */
    public final Object payload;
    public final long offset;
    public final ByteSource source;

    public ResultItem(long offset, ContentType contentType, DataBuffer buffer) {
        this.kind = 0;
        this.payload = contentType;
        this.offset = offset;
        this.source = buffer;
    }

    public ResultItem(String text, long offset, BufferedByteSource bufferedSource) {
        this.kind = 1;
        this.payload = text;
        this.offset = offset;
        this.source = bufferedSource;
    }
}
