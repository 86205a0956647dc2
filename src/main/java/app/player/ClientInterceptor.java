package app.player;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The standard client's interceptor (kind 0): a request to the active Xtream host goes to the
 * host that last answered ("active_working_host"); when it can't be reached, the account's
 * backup hosts are tried in turn and the first that answers is remembered.
 */
public final class ClientInterceptor implements Interceptor {
    public final int kind;

    public ClientInterceptor(int kind) {
        this.kind = kind;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String host = AccountConfig.getXtreamHost();
        SharedPreferences prefs = AccountConfig.prefs;
        if (host.isEmpty() || prefs == null || !url.startsWith(host)) {
            return chain.proceed(request);
        }
        String working = prefs.getString("active_working_host", "");
        String path = url.substring(host.length());
        try {
            return chain.proceed(working.isEmpty() ? request : request.newBuilder().url(working + path).build());
        } catch (IOException e) {
            ArrayList<String> candidates = AccountConfig.getBackupHosts();
            candidates.add(0, host);
            for (String candidate : candidates) {
                String base = AccountConfig.buildHostUrl(0, candidate);
                if (base.isEmpty() || base.equals(working.isEmpty() ? host : working)) {
                    continue;
                }
                try {
                    Response response = chain.proceed(request.newBuilder().url(base + path).build());
                    prefs.edit().putString("active_working_host", base.equals(host) ? "" : base).apply();
                    return response;
                } catch (IOException ignored) {
                    // try the next backup host
                }
            }
            throw e;
        }
    }
}
