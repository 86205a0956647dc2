package app.player;

/**
 * Pairs a request with its response. Nothing checks either for null.
 */
public final class ResultPair {
    public final HttpRequest first;
    public final HttpResponse second;

    public ResultPair(HttpRequest httpRequest, HttpResponse httpResponse) {
        this.first = httpRequest;
        this.second = httpResponse;
    }
}
