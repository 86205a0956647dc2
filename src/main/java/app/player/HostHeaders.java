package app.player;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The player client's interceptor (kind 1): stream requests carry the plain headers IPTV hosts
 * expect (any content type, a kept-alive connection) unless the request sets its own. Also the
 * string concatenation helper of the error texts.
 */
public class HostHeaders implements Interceptor {
    public final int kind;

    public HostHeaders(int kind) {
        this.kind = kind;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("Accept") == null) {
            builder.header("Accept", "*/*");
        }
        if (request.header("Connection") == null) {
            builder.header("Connection", "keep-alive");
        }
        return chain.proceed(builder.build());
    }

    /** The date selector that a date picker restores from its arguments; it must be there. */
    public static Object verify(Object selector) {
        if (selector == null) {
            throw new NullPointerException("DATE_SELECTOR_KEY");
        }
        return selector;
    }

    /** The snackbar that a snackbar handler message carries. */
    public static com.google.android.material.snackbar.BaseTransientBottomBar castPayload(Object payload) {
        return (com.google.android.material.snackbar.BaseTransientBottomBar) payload;
    }
}
