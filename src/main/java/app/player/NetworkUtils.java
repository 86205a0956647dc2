/*
 * Shared HTTP and name-resolution helpers for stream playback. initClients builds two static
 * OkHttp clients: a short-timeout fast client that serves DNS-over-HTTPS lookups, and a standard
 * client with a larger dispatcher, connection pool, custom DNS and an interceptor. getHttpClient
 * builds both lazily if initClients has not run. The turboEnabled flag, loaded from and saved to
 * shared preferences, decides whether stream URLs are mapped to the local StreamRelay, while
 * AccountConfig.useProxy sends them through wrapUrlForProxy instead. resolveViaDoh and
 * resolveViaUdp return addresses from A records, or null, never an empty list.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.selvara.player2030.SelvaraApplication;
import com.selvara.player2030.ui.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NetworkUtils {
    public static final ConcurrentHashMap resolvedHosts = new ConcurrentHashMap<>();
    public static final Pattern ipv4Pattern = Pattern.compile("");
    /**
     * Volatile, so a change made through setTurboOptimization is seen by threads that read it
     * without locking.
     */
    public static volatile boolean turboEnabled = false;
    /**
     * Used only by resolveViaDoh, with a 1.5 s connect timeout and a 2 s read timeout.
     */
    public static OkHttpClient fastHttpClient;
    public static OkHttpClient standardHttpClient;

    /**
     * Null or empty input counts as private. All checks are plain string comparisons on the
     * textual address, so no name lookup happens.
     */
    public static boolean isPrivateAddress(String address) {
        if (address == null || address.isEmpty()) {
            return true;
        }
        if (InetAddress.getLoopbackAddress().getHostAddress().equals(address) || "0.0.0.0".equals(address) || address.startsWith("10.") || address.startsWith("") || address.startsWith("")) {
            return true;
        }
        // Only second octets 16 through 31 count for the 172 range. A missing or non-numeric
        // second octet throws inside the try, is swallowed, and falls through to false.
        if (address.startsWith("172.")) {
            try {
                int secondOctet = Integer.parseInt(address.split("\\.")[1]);
                if (secondOctet >= 16 && secondOctet <= 31) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Lists of zero or one address come back as the same instance. Longer lists are copied before
     * sorting, so the caller's list is never reordered.
     */
    public static List<InetAddress> sortAddresses(List<InetAddress> addresses) {
        if (addresses.size() <= 1) {
            return addresses;
        }
        ArrayList sorted = new ArrayList(addresses);
        Collections.sort(sorted, new AddressComparator(3));
        return sorted;
    }

    /**
     * Queries a DNS-over-HTTPS server in its JSON format over the fast client, so initClients must
     * have run first; otherwise the call throws inside the try and null comes back. Any exception,
     * a non-2xx status, a missing Answer array or no usable record all return null rather than an
     * empty list.
     */
    public static ArrayList<InetAddress> resolveViaDoh(String hostname, String dohServer) {
        try {
            HttpUrl.Builder dohRequest = new HttpUrl.Builder();
            dohRequest.scheme("https");
            dohRequest.host(dohServer);
            dohRequest.encodedPath("/" + AccountConfig.decode(new byte[]{}));
            dohRequest.addQueryParameter("name", hostname);
            dohRequest.addQueryParameter("type", "");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(dohRequest.build());
            requestBuilder.header("Host", AccountConfig.decode(new byte[]{}));
            requestBuilder.header("Accept", "application/dns-json");
            requestBuilder.header("User-Agent", "");
            // try-with-resources closes the response, and with it the body, on every return path.
            try (Response response = fastHttpClient.newCall(requestBuilder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JSONArray answers = new JSONObject(response.body().string()).optJSONArray("Answer");
                if (answers == null || answers.length() <= 0) {
                    return null;
                }
                ArrayList<InetAddress> addresses = new ArrayList<>();
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject answer = answers.getJSONObject(i);
                    // Only A records carry IPv4 addresses
                    if (answer.optInt("type", 0) == 1) {
                        String data = answer.optString("data", "");
                        if (ipv4Pattern.matcher(data).matches()) {
                            addresses.add(InetAddress.getByName(data));
                        }
                    }
                }
                if (addresses.isEmpty()) {
                    return null;
                }
                return addresses;
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Sends one A-record query over UDP port 53 and parses the reply by hand, waiting at most one
     * second. A timeout, a send error, a malformed reply or a reply without A records all yield
     * null. Only the first 512 bytes of a reply are read.
     */
    public static ArrayList<InetAddress> resolveViaUdp(String dnsServer, String hostname) {
        DatagramSocket socket = null;
        ArrayList<InetAddress> addresses = null;
        try {
            // Header: id, flags (recursion desired), one question, no other records
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(out);
            dout.writeShort(4660);
            dout.writeShort(256);
            dout.writeShort(1);
            dout.writeShort(0);
            dout.writeShort(0);
            dout.writeShort(0);
            // Each dot-separated label is written as a length byte followed by its UTF-8 bytes,
            // and a zero byte ends the name. For example, a host with labels a and bc becomes 1 a
            // 2 b c 0.
            for (String label : hostname.split("\\.")) {
                byte[] bytes = label.getBytes("UTF-8");
                dout.writeByte(bytes.length);
                dout.write(bytes);
            }
            dout.writeByte(0);
            // Question type A, class IN
            dout.writeShort(1);
            dout.writeShort(1);
            byte[] queryData = out.toByteArray();
            socket = new DatagramSocket();
            socket.setSoTimeout(1000);
            InetAddress server = InetAddress.getByName(dnsServer);
            socket.send(new DatagramPacket(queryData, queryData.length, server, 53));
            byte[] responseBuf = new byte[512];
            DatagramPacket responsePacket = new DatagramPacket(responseBuf, 512);
            socket.receive(responsePacket);
            int length = responsePacket.getLength();
            byte[] data = responsePacket.getData();
            if (length >= 12) {
                // Answer count is read big-endian from header bytes 6 and 7. A reply shorter than
                // the 12-byte header is ignored.
                int ancount = ((data[6] & 0xff) << 8) | (data[7] & 0xff);
                if (ancount != 0) {
                    // Skip the question name, then its type and class
                    int qend = 12;
                    while (qend < length) {
                        byte qlen = data[qend];
                        if (qlen == 0) {
                            break;
                        }
                        qend += (qlen & 0xff) + 1;
                    }
                    int answersStart = qend + 5;
                    ArrayList<InetAddress> result = new ArrayList<>();
                    int offset = answersStart;
                    int found = 0;
                    // Walks at most ancount records and stops at the end of the received data.
                    while (found < ancount && offset < length) {
                        // When the top two bits are both set, the name is a two-byte compression
                        // pointer. Otherwise an uncompressed name is skipped label by label, plus
                        // its zero terminator.
                        if ((data[offset] & 0xc0) != 192) {
                            while (offset < length) {
                                byte nlen = data[offset];
                                if (nlen == 0) {
                                    break;
                                }
                                offset += (nlen & 0xff) + 1;
                            }
                            offset++;
                        } else {
                            // Compressed name pointer
                            offset += 2;
                        }
                        // After the name come type (2 bytes), class (2), TTL (4) and data length
                        // (2), so record data begins 10 bytes on. A record cut short ends the
                        // walk, keeping whatever was already collected.
                        int rdataStart = offset + 10;
                        if (rdataStart > length) {
                            break;
                        }
                        int rtype = ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
                        int rdlen = ((data[offset + 8] & 0xff) << 8) | (data[offset + 9] & 0xff);
                        // Keeps only type A records with exactly 4 data bytes that fit within the
                        // reply. getByAddress attaches the host name to each address without
                        // another lookup.
                        if (rtype == 1 && rdlen == 4 && offset + 14 <= length) {
                            byte[] ipBytes = new byte[4];
                            System.arraycopy(data, rdataStart, ipBytes, 0, 4);
                            result.add(InetAddress.getByAddress(hostname, ipBytes));
                        }
                        // Every record, kept or not, is skipped by its declared data length.
                        offset = rdataStart + rdlen;
                        found++;
                    }
                    if (!result.isEmpty()) {
                        addresses = result;
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the socket here and are rethrown. Ordinary
            // exceptions fall through to the shared close below.
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        return addresses;
    }

    /**
     * Player data source on a copy of the standard client, sharing its pool and dispatcher. It
     * uses an 8 s connect timeout, a read timeout of 0, which OkHttp treats as no timeout, and
     * follows redirects.
     */
    public static OkHttpDataSource.Factory createDataSourceFactory() {
        OkHttpClient.Builder builder = getHttpClient().newBuilder();
        builder.connectTimeout(8L, TimeUnit.SECONDS);
        builder.readTimeout(0L, TimeUnit.MILLISECONDS);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        OkHttpClient customClient = new OkHttpClient(builder);
        return new OkHttpDataSource.Factory(customClient)
                .setUserAgent("");
    }

    /**
     * Null or empty input gives an empty string. With turbo off the URL is returned as is;
     * otherwise StreamRelay maps it to its local form.
     */
    public static String rewriteUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (!turboEnabled) {
            return url;
        }
        return StreamRelay.toLocalUrl(url);
    }

    /**
     * The URL a player opens: through the proxy worker once a playback error asked for it, through
     * the local relay under turbo, else unchanged.
     */
    public static String resolveStreamUrl(String url) {
        if (AccountConfig.useProxy) {
            return wrapUrlForProxy(url);
        }
        // With turbo off a null URL comes back as null here, whereas rewriteUrl would turn it into
        // an empty string.
        return turboEnabled ? rewriteUrl(url) : url;
    }

    /**
     * Lazily builds both clients with no context, which leaves turboEnabled unchanged.
     */
    public static OkHttpClient getHttpClient() {
        if (standardHttpClient == null) {
            initClients(null);
        }
        return standardHttpClient;
    }

    /**
     * Tries three routes in order, each falling back to the next: the stored worker URL, then the
     * running local relay, then a relay URL requested from the account panel. Any failure on the
     * last route returns the input URL unchanged.
     */
    public static String wrapUrlForProxy(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        try {
            SharedPreferences preferences = AccountConfig.prefs;
            // Without preferences, or with no stored value, the built-in worker default is used.
            // The later routes are therefore reached only when a blank value is stored or building
            // the worker URL throws.
            String workerUrl = preferences != null ? preferences.getString("cf_worker_url", "https://relay-worker.example") : "https://relay-worker.example";
            if (workerUrl != null && !workerUrl.trim().isEmpty()) {
                String workerUrl2 = workerUrl.trim();
                // Trailing slashes are stripped so the result has exactly one slash before the
                // query. A value ending in two slashes loses both before "/?url=" and the encoded
                // stream URL are appended.
                while (workerUrl2.endsWith("/")) {
                    workerUrl2 = workerUrl2.substring(0, workerUrl2.length() - 1);
                }
                return workerUrl2 + "/?" + "url" + "=" + URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception ignored) {
        }
        // The relay is used when it reports running or already has a port assigned.
        if (StreamRelay.running || StreamRelay.port > 0) {
            return StreamRelay.toLocalUrl(url);
        }
        try {
            String panelUrl = AccountConfig.getPanelUrl();
            if (panelUrl == null || panelUrl.isEmpty()) {
                return url;
            }
            while (panelUrl.endsWith("/")) {
                panelUrl = panelUrl.substring(0, panelUrl.length() - 1);
            }
            String mac = AccountConfig.getMacAddress();
            String key = AccountConfig.getKey();
            // mac and key become empty strings when absent, and all three values are URL-encoded.
            String exportUrl = panelUrl + AccountConfig.decode(new byte[]{})
                    + URLEncoder.encode(url, "UTF-8")
                    + "&mac=" + URLEncoder.encode(mac != null ? mac : "", "UTF-8")
                    + "&key=" + URLEncoder.encode(key != null ? key : "", "UTF-8");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(exportUrl);
            requestBuilder.header("Accept", "application/json");
            requestBuilder.header("User-Agent", "");
            Request request = requestBuilder.build();
            OkHttpClient.Builder builder = getHttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            // With a 1 s read timeout, a slow panel answer throws and lands in the catch below,
            // which returns the original URL.
            builder.readTimeout(1L, TimeUnit.SECONDS);
            OkHttpClient client = new OkHttpClient(builder);
            Response relayResponse = client.newCall(request).execute();
            try {
                if (relayResponse.isSuccessful() && relayResponse.body() != null) {
                    JSONObject root = new JSONObject(relayResponse.body().string());
                    // Only a success flag of true plus a url starting with http is accepted. Any
                    // other body falls back to the original URL.
                    if (root.optBoolean("success", false)) {
                        String relayUrl = root.optString("url", null);
                        if (relayUrl != null && !relayUrl.isEmpty() && relayUrl.startsWith("http")) {
                            return relayUrl;
                        }
                    }
                }
                return url;
            } finally {
                // Closing in finally releases the connection on every path, including the early
                // return.
                relayResponse.close();
            }
        } catch (Exception exception) {
            exception.getMessage();
            return url;
        }
    }

    /**
     * Rebuilds both clients on every call, replacing any earlier instances. With a non-null
     * context it first loads turboEnabled from the same preference key that setTurboOptimization
     * writes, keeping the current value if reading fails.
     */
    public static void initClients(Context context) {
        if (context != null) {
            context.getApplicationContext();
            try {
                turboEnabled = context.getSharedPreferences("selvara_player_prefs", 0).getBoolean("selvara_turbo_opt", false);
            } catch (Exception ignored) {
            }
        }
        OkHttpClient.Builder fastBuilder = new OkHttpClient.Builder();
        Proxy fastProxy = Proxy.NO_PROXY;
        // Both clients use NO_PROXY, so any system proxy is bypassed.
        fastBuilder.proxy(fastProxy);
        fastBuilder.connectTimeout(1500L, TimeUnit.MILLISECONDS);
        fastBuilder.readTimeout(2000L, TimeUnit.MILLISECONDS);
        fastBuilder.retryOnConnectionFailure(true);
        fastHttpClient = new OkHttpClient(fastBuilder);
        DnsResolver dnsResolver = new DnsResolver(0);
        Dispatcher dispatcher = new Dispatcher();
        // Raises the dispatcher's limit on concurrent requests to 128. The pool keeps up to 32
        // idle connections alive for 10 minutes.
        dispatcher.setMaxRequests(128);
        OkHttpClient.Builder stdBuilder = new OkHttpClient.Builder();
        stdBuilder.dispatcher(dispatcher);
        stdBuilder.connectionPool(new ConnectionPool(32, 10L, TimeUnit.MINUTES));
        stdBuilder.proxy(fastProxy);
        stdBuilder.dns(dnsResolver);
        stdBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        stdBuilder.readTimeout(10L, TimeUnit.SECONDS);
        stdBuilder.retryOnConnectionFailure(true);
        stdBuilder.followRedirects(true);
        stdBuilder.followSslRedirects(true);
        ClientInterceptor interceptor = new ClientInterceptor(0);
        stdBuilder.addInterceptor(interceptor);
        standardHttpClient = new OkHttpClient(stdBuilder);
    }

    /**
     * Sets the in-memory flag first, so it takes effect even if saving fails. A null context falls
     * back to the application instance. apply writes asynchronously, and initClients reads the
     * same key on a later start.
     */
    public static void setTurboOptimization(HomeActivity context, boolean enabled) {
        Context ctx = context;
        turboEnabled = enabled;
        if (ctx == null) {
            ctx = SelvaraApplication.getInstance();
        }
        if (ctx != null) {
            try {
                ctx.getSharedPreferences("selvara_player_prefs", 0).edit().putBoolean("selvara_turbo_opt", enabled).apply();
            } catch (Exception ignored) {
            }
        }
    }
}
