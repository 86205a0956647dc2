// Stand-in for the relay "worker" the app sends requests through (preference cf_worker_url): GET /?url=<encoded URL>
// (or ...&url=) fetches that URL and returns its status, body and media headers. Only loopback targets are fetched;
// redirects are handed back, not followed. Listens on 127.0.0.1 only.
// Start: java stubs/RelayServer.java 8082   (port 0 picks a free port; tests call start(port))
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Answers each request by taking the last url= query value and refusing it unless it is an
 * absolute http or https URL whose host resolves to a loopback address. It then forwards the
 * request as HEAD, or as GET for any other method, and passes only the headers listed in the two
 * arrays each way. Every path ends by closing the exchange.
 */
public class RelayServer {
    static final String[] REQUEST_HEADERS = {"Range", "User-Agent", "Accept"};
    static final String[] RESPONSE_HEADERS = {"Content-Type", "Content-Range", "Accept-Ranges", "Location"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Relay stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RelayServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String target = null;
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                if (kv.startsWith("url=")) {
                    target = URLDecoder.decode(kv.substring(4), StandardCharsets.UTF_8);
                }
            }
            URI uri = null;
            try {
                uri = URI.create(target);
            } catch (RuntimeException e) {
                // no url parameter, or not a URI: refused below
            }
            if (uri == null || uri.getHost() == null || !String.valueOf(uri.getScheme()).matches("https?")) {
                fail(ex, 400, "A url parameter with an absolute http URL is required");
                return;
            }
            if (!loopback(uri.getHost())) {
                fail(ex, 403, "Only loopback targets are relayed: " + uri.getHost());
                return;
            }
            HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
            c.setInstanceFollowRedirects(false);
            boolean head = ex.getRequestMethod().equals("HEAD");
            c.setRequestMethod(head ? "HEAD" : "GET");
            for (String h : REQUEST_HEADERS) {
                if (ex.getRequestHeaders().getFirst(h) != null) {
                    c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
                }
            }
            int code;
            try {
                code = c.getResponseCode();
            } catch (IOException e) {
                fail(ex, 502, "Upstream failed: " + e);
                return;
            }
            for (String h : RESPONSE_HEADERS) {
                if (c.getHeaderField(h) != null) {
                    ex.getResponseHeaders().set(h, c.getHeaderField(h));
                }
            }
            long length = c.getContentLengthLong();
            InputStream in = head ? null : code >= 400 ? c.getErrorStream() : c.getInputStream();
            ex.sendResponseHeaders(code, in == null || length == 0 ? -1 : length < 0 ? 0 : length);
            if (in != null) {
                try (in; OutputStream out = ex.getResponseBody()) {
                    in.transferTo(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    static boolean loopback(String host) {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    static void fail(HttpExchange ex, int code, String message) throws IOException {
        byte[] bytes = ("{\"error\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
