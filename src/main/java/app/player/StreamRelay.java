package app.player;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A local HTTP relay for streams under turbo: the player asks this device's loopback address,
 * and the relay fetches the registered upstream URL through the app's own client (its DNS and
 * backup-host handling), passing Range requests and the bytes through. Only URLs that
 * toLocalUrl registered are served.
 */
public final class StreamRelay {
    public static volatile boolean running;
    public static ServerSocket relaySocket;
    public static int port;
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /** Registered streams by their local path id. */
    public static final Map<String, String> pending = new ConcurrentHashMap<>();
    /** The form of the relay's own URLs. */
    public static final Pattern localHostPattern = Pattern.compile("^http://" + Pattern.quote(InetAddress.getLoopbackAddress().getHostAddress()) + ":\\d+/[0-9a-z]+$");
    private static final AtomicInteger nextId = new AtomicInteger();

    /** The local URL that relays url; the url itself when it is a relay URL already or the relay can't start. */
    public static String toLocalUrl(String url) {
        if (url == null || url.isEmpty() || localHostPattern.matcher(url).matches() || !start()) {
            return url;
        }
        String id = Integer.toString(nextId.incrementAndGet(), 36);
        pending.put(id, url);
        return "http://" + relaySocket.getInetAddress().getHostAddress() + ":" + port + "/" + id;
    }

    private static synchronized boolean start() {
        if (running && relaySocket != null && !relaySocket.isClosed()) {
            return true;
        }
        try {
            relaySocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            port = relaySocket.getLocalPort();
            running = true;
            new Thread(new BackgroundRunnable(1), "StreamRelay").start();
            return true;
        } catch (Exception e) {
            running = false;
            return false;
        }
    }

    /** Answers one player connection: request line and headers in, upstream status, headers and body out. */
    public static void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            Request.Builder builder = new Request.Builder();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                String name = colon > 0 ? line.substring(0, colon).trim() : "";
                if (name.equalsIgnoreCase("Range") || name.equalsIgnoreCase("User-Agent")) {
                    builder.header(name, line.substring(colon + 1).trim());
                }
            }
            OutputStream out = client.getOutputStream();
            String[] parts = requestLine != null ? requestLine.split(" ") : new String[0];
            String url = parts.length > 1 && parts[1].startsWith("/") ? pending.get(parts[1].substring(1)) : null;
            if (url == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Response response = NetworkUtils.getHttpClient().newCall(builder.url(url).build()).execute()) {
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.code()).append(' ')
                        .append(response.message().isEmpty() ? "OK" : response.message()).append("\r\n");
                for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
                    String value = response.header(name);
                    if (value != null) {
                        head.append(name).append(": ").append(value).append("\r\n");
                    }
                }
                out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                ResponseBody body = response.body();
                if (body != null && !"HEAD".equals(parts[0])) {
                    InputStream source = body.byteStream();
                    byte[] buffer = new byte[32768];
                    int n;
                    while ((n = source.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.flush();
            }
        } catch (Exception ignored) {
            // the player sees the connection close and retries or reports the error
        }
    }
}
