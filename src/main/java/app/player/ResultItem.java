package app.player;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResultItem extends ResponseBody {
    // Tells which constructor built this item
    public final int kind;
    /**
     * Holds a MediaType when kind is 0 and a String when kind is 1; cast it according to kind.
     */
    public final Object payload;
    public final long contentLength;
    public final BufferedSource source;

    public ResultItem(long contentLength, MediaType contentType, BufferedSource source) {
        this.kind = 0;
        this.payload = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    public ResultItem(String contentTypeString, long contentLength, BufferedSource source) {
        this.kind = 1;
        this.payload = contentTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final MediaType contentType() {
        // Kind 1 keeps the Content-Type header text; an unparsable value gives null.
        return this.kind == 0 ? (MediaType) this.payload : (this.payload == null ? null : MediaType.parse((String) this.payload));
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
