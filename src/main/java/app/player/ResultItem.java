package app.player;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResultItem extends ResponseBody {
    // Tells which constructor built this item
    public final int kind;
    /**
     * Holds a ContentType when kind is 0 and a String when kind is 1; cast it according to kind.
     */
    public final Object payload;
    public final long offset;
    public final BufferedSource source;

    public ResultItem(long offset, MediaType contentType, BufferedSource buffer) {
        this.kind = 0;
        this.payload = contentType;
        this.offset = offset;
        this.source = buffer;
    }

    public ResultItem(String text, long offset, BufferedSource bufferedSource) {
        this.kind = 1;
        this.payload = text;
        this.offset = offset;
        this.source = bufferedSource;
    }

    @Override
    public final MediaType contentType() {
        // Kind 1 keeps the Content-Type header text; an unparsable value gives null.
        return this.kind == 0 ? (MediaType) this.payload : (this.payload == null ? null : MediaType.parse((String) this.payload));
    }

    @Override
    public final long contentLength() {
        return this.offset;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
