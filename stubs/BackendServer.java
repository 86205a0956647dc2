// Stand-in for the app's own backend (AccountConfig.getServerUrl()), a licence and activation server. Every licence,
// activation, trial and account answer refuses, whatever the device: gate check, playlists, device login and the
// device-bound content API. It serves for real what is not a licence: /api/settings (settings.properties), the update
// check against the release in release.properties and that release's file, and telemetry pings (logged to stdout).
// Listens on 127.0.0.1 only.
// Start: java stubs/BackendServer.java 8080 stubs/data   (port 0 picks a free port; tests call start(port, dir))
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

public class BackendServer {
    final Path dir;

    BackendServer(Path dir) {
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        BackendServer backend = new BackendServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    Properties props(String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve(name))) {
            p.load(r);
        }
        return p;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = ex.getRequestURI().getPath();
            String device = q.getOrDefault("mac_address", q.getOrDefault("mac", ex.getRequestHeaders().getFirst("X-Device-MAC")));
            Properties settings = props("settings.properties");
            String refusal = "Device " + (device == null ? "(no MAC)" : device) + " is not activated: the trial has expired. Please activate it at "
                    + settings.getProperty("activation_site");
            Properties release = props("release.properties");
            if (path.equals("/api/settings")) {
                send(ex, 200, new LinkedHashMap<>(settings));
            } else if (path.equals("/api/v1/gate/check")) {
                Map<String, Object> deviceInfo = new LinkedHashMap<>();
                deviceInfo.put("status", "Expired");
                deviceInfo.put("days_left", 0);
                deviceInfo.put("expiration_date", "Expired");
                deviceInfo.put("vip", false);
                send(ex, 200, Map.of("allowed", false, "code", "TRIAL_EXPIRED", "message", refusal, "device", deviceInfo));
            } else if (path.equals("/api/player/playlists")) {
                send(ex, 200, Map.of("success", false, "code", "TRIAL_EXPIRED", "message", refusal));
            } else if (path.equals("/api/v1/login") || path.matches("/api/v1/(live|vod|series)(/.*)?")) {
                send(ex, 403, Map.of("success", false, "code", "TRIAL_EXPIRED", "message", refusal));
            } else if (path.equals("/api/v1/telemetry/ping")) {
                System.out.println("telemetry " + q);
                ex.sendResponseHeaders(204, -1);
            } else if (path.equals("/api/v1/software-updates/check")) {
                if (q.get("version") == null) {
                    send(ex, 400, Map.of("error", "version is required"));
                    return;
                }
                String latest = release.getProperty("version");
                boolean available = newer(latest, q.get("version"));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("update_available", available);
                out.put("latest_version", latest);
                if (available) {
                    out.put("title", release.getProperty("title"));
                    out.put("download_url", downloadUrl(ex, release));
                    out.put("file_size", Files.size(dir.resolve(release.getProperty("file"))));
                    out.put("mandatory", Boolean.parseBoolean(release.getProperty("mandatory")));
                    out.put("release_notes", List.of(release.getProperty("notes").split("\\|")));
                }
                send(ex, 200, out);
            } else if (path.equals("/api/v1/version")) {
                Map<String, Object> tv = new LinkedHashMap<>();
                tv.put("version", release.getProperty("version"));
                tv.put("download_url", downloadUrl(ex, release));
                tv.put("release_notes", release.getProperty("notes").replace('|', '\n'));
                tv.put("force_update", Boolean.parseBoolean(release.getProperty("mandatory")));
                send(ex, 200, Map.of("android_tv", tv));
            } else if (path.equals("/downloads/app.apk") || path.equals("/downloads/" + release.getProperty("file"))) {
                byte[] apk = Files.readAllBytes(dir.resolve(release.getProperty("file")));
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
            } else {
                send(ex, 404, Map.of("error", "Not found"));
            }
        } finally {
            ex.close();
        }
    }

    static String downloadUrl(HttpExchange ex, Properties release) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/downloads/" + release.getProperty("file");
    }

    /** True when version a is newer than b: "v" dropped, parts split on . - + _, the digits of each part compared. */
    static boolean newer(String a, String b) {
        String[] x = a.toLowerCase().replace("v", "").trim().split("[.\\-+_]");
        String[] y = b.toLowerCase().replace("v", "").trim().split("[.\\-+_]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static Map<String, String> form(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void send(HttpExchange ex, int code, Map<?, ?> body) throws IOException {
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) o).forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            ((List<?>) o).forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof String) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return b.append('"').toString();
        }
        return String.valueOf(o);
    }
}
