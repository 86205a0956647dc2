/*
 * Holds one OkHttp Request and one Response in final fields named first and second.
 */
package app.player;

import okhttp3.Request;
import okhttp3.Response;

public final class CacheStrategy {
    public final Request first;
    public final Response second;

    public CacheStrategy(Request httpRequest, Response httpResponse) {
        this.first = httpRequest;
        this.second = httpResponse;
    }
}
