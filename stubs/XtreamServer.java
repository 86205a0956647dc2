// Stand-in for an Xtream-Codes style IPTV provider: player_api.php (account, categories, streams, VOD/series info,
// EPG) and the stream paths /live|movie|series/<user>/<pass>/<id>.<ext>, all computed from users.json,
// catalog.json, epg.json and the media files in its data folder. Listens on 127.0.0.1 only.
// Start: java stubs/XtreamServer.java 8081 stubs/data   (port 0 picks a free port; tests call start(port, dir))
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

/**
 * Loads users.json, catalog.json and epg.json once at start through the nested Json reader, so
 * edits to those files need a restart, while media files are opened on each request. handle sends
 * /player_api.php to api, which checks the username and password and builds each answer from those
 * in-memory maps, and sends every other path to stream. Any RuntimeException along the way becomes
 * a 400 JSON error. EPG listings repeat one daily schedule over yesterday, today and tomorrow, so
 * they always follow the current UTC date.
 */
public class XtreamServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final ZoneOffset UTC = ZoneOffset.UTC;

    final Path dir;
    final List<Object> users;
    final Map<String, Object> catalog;
    final Map<String, Object> epg;

    XtreamServer(Path dir) throws IOException {
        this.dir = dir;
        users = list(read("users.json"));
        catalog = map(read("catalog.json"));
        epg = map(read("epg.json"));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Xtream stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        XtreamServer xtream = new XtreamServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", xtream::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    Object read(String name) throws IOException {
        return new Json(Files.readString(dir.resolve(name))).value();
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/player_api.php")) {
                api(ex, query(ex.getRequestURI().getRawQuery()));
            } else {
                stream(ex, path.split("/"));
            }
        } catch (RuntimeException e) {
            send(ex, 400, Map.of("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    void api(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> user = user(q.get("username"), q.get("password"));
        if (user == null) {
            send(ex, 200, Map.of("user_info", Map.of("auth", 0, "message", "Invalid username or password")));
            return;
        }
        String action = q.getOrDefault("action", "");
        String category = q.get("category_id");
        Object out;
        switch (action) {
            case "": out = account(ex, user); break;
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories": out = catalog.get(action.substring(4)); break;
            case "get_live_streams": out = streams("live", category); break;
            case "get_vod_streams": out = streams("vod", category); break;
            case "get_series": out = streams("series", category); break;
            case "get_vod_info": out = vodInfo(q.get("vod_id")); break;
            case "get_series_info": out = seriesInfo(q.get("series_id")); break;
            case "get_short_epg": out = epg(q.get("stream_id"), Integer.parseInt(q.getOrDefault("limit", "4")), false); break;
            case "get_simple_data_table": out = epg(q.get("stream_id"), Integer.MAX_VALUE, true); break;
            default: send(ex, 400, Map.of("error", "Unknown action " + action)); return;
        }
        if (out == null) {
            send(ex, 404, Map.of("error", "Unknown id"));
        } else {
            send(ex, 200, out);
        }
    }

    Map<String, Object> user(String name, String pass) {
        for (Object o : users) {
            Map<String, Object> u = map(o);
            if (u.get("username").equals(name) && u.get("password").equals(pass)) {
                return u;
            }
        }
        return null;
    }

    static long epoch(Object date) {
        return LocalDate.parse((String) date).atStartOfDay().toEpochSecond(UTC);
    }

    Map<String, Object> account(HttpExchange ex, Map<String, Object> u) {
        long now = System.currentTimeMillis() / 1000;
        long exp = epoch(u.get("expires"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", u.get("username"));
        info.put("password", u.get("password"));
        info.put("message", "");
        info.put("auth", 1);
        info.put("status", now >= exp ? "Expired" : u.get("status"));
        info.put("exp_date", String.valueOf(exp));
        // is_trial and active_cons are fixed at "0" here, whereas a real Xtream panel reports
        // whether the line is a trial and how many connections are currently open on it.
        info.put("is_trial", "0");
        info.put("active_cons", "0");
        info.put("created_at", String.valueOf(epoch(u.get("created"))));
        info.put("max_connections", String.valueOf(u.get("max_connections")));
        info.put("allowed_output_formats", List.of("ts"));
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("url", "127.0.0.1");
        server.put("port", String.valueOf(ex.getLocalAddress().getPort()));
        server.put("server_protocol", "http");
        server.put("timezone", "UTC");
        server.put("timestamp_now", now);
        server.put("time_now", LocalDateTime.ofEpochSecond(now, 0, UTC).format(TIME));
        return Map.of("user_info", info, "server_info", server);
    }

    /** The scalar fields of a data item, plus what is computed from them. */
    static Map<String, Object> item(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        m.forEach((k, v) -> {
            if (!(v instanceof List) && !(v instanceof Map) && !k.equals("file")) {
                out.put(k, v);
            }
        });
        if (m.get("file") != null) {
            out.put("container_extension", ext((String) m.get("file")));
        }
        if (m.get("rating") != null) {
            out.put("rating_5based", Math.round(Double.parseDouble((String) m.get("rating")) * 5) / 10.0);
        }
        if (m.get("duration_secs") != null) {
            long s = (Long) m.get("duration_secs");
            out.put("duration", String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        }
        return out;
    }

    List<Object> streams(String type, String category) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Object o : list(catalog.get(type))) {
            Map<String, Object> m = map(o);
            num++;
            if (category != null && !category.isEmpty() && !category.equals(m.get("category_id"))) {
                continue;
            }
            Map<String, Object> e = item(m);
            e.put("num", num);
            if (type.equals("series")) {
                e.putIfAbsent("cover", "");
                e.put("backdrop_path", List.of());
            } else {
                e.put("stream_type", type.equals("vod") ? "movie" : "live");
                e.putIfAbsent("stream_icon", "");
            }
            if (type.equals("vod") && m.get("releasedate") != null) {
                e.put("year", ((String) m.get("releasedate")).substring(0, 4));
            }
            out.add(e);
        }
        return out;
    }

    Map<String, Object> find(String type, String key, String id) {
        for (Object o : list(catalog.get(type))) {
            if (String.valueOf(map(o).get(key)).equals(id)) {
                return map(o);
            }
        }
        return null;
    }

    Object vodInfo(String id) {
        Map<String, Object> m = find("vod", "stream_id", id);
        if (m == null) {
            return null;
        }
        Map<String, Object> info = item(m);
        info.putIfAbsent("cover_big", "");
        info.put("backdrop_path", List.of());
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) {
            data.put(k, info.get(k));
        }
        return Map.of("info", info, "movie_data", data);
    }

    Object seriesInfo(String id) {
        Map<String, Object> m = find("series", "series_id", id);
        if (m == null) {
            return null;
        }
        Map<String, Object> info = item(m);
        info.putIfAbsent("cover", "");
        info.put("backdrop_path", List.of());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object s : list(m.get("seasons"))) {
            Object n = map(s).get("season_number");
            List<Object> eps = new ArrayList<>();
            for (Object e : list(map(s).get("episodes"))) {
                Map<String, Object> ep = item(map(e));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", ep.remove("id"));
                out.put("episode_num", eps.size() + 1);
                out.put("title", ep.remove("title"));
                out.put("container_extension", ep.remove("container_extension"));
                out.put("season", n);
                ep.putIfAbsent("movie_image", "");
                out.put("info", ep);
                eps.add(out);
            }
            episodes.put(String.valueOf(n), eps);
            seasons.add(Map.of("season_number", n, "name", "Season " + n, "episode_count", eps.size(), "cover", ""));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("seasons", seasons);
        out.put("info", info);
        out.put("episodes", episodes);
        return out;
    }

    /** The channel's daily schedule (UTC) laid out over yesterday, today and tomorrow. */
    Object epg(String streamId, int limit, boolean todayOnly) {
        Map<String, Object> live = find("live", "stream_id", streamId);
        if (live == null) {
            return null;
        }
        String channel = String.valueOf(live.get("epg_channel_id"));
        List<Object> day = epg.get(channel) == null ? List.of() : list(epg.get(channel));
        long now = System.currentTimeMillis() / 1000;
        LocalDate today = LocalDate.now(UTC);
        List<Object> out = new ArrayList<>();
        for (int d = -1; d <= 1 && out.size() < limit; d++) {
            for (int i = 0; i < day.size() && out.size() < limit; i++) {
                Map<String, Object> p = map(day.get(i));
                long start = at(today.plusDays(d), day.get(i));
                long stop = i + 1 < day.size() ? at(today.plusDays(d), day.get(i + 1)) : at(today.plusDays(d + 1), day.get(0));
                if (todayOnly ? d != 0 : stop <= now) {
                    continue;
                }
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", String.valueOf(start));
                e.put("epg_id", channel);
                // Titles and descriptions go out as plain text, whereas a real Xtream panel's
                // get_short_epg and get_simple_data_table return them base64-encoded, so client
                // code that decodes them is not exercised the same way against this stub.
                e.put("title", p.get("title"));
                e.put("lang", "en");
                e.put("start", LocalDateTime.ofEpochSecond(start, 0, UTC).format(TIME));
                e.put("end", LocalDateTime.ofEpochSecond(stop, 0, UTC).format(TIME));
                e.put("description", p.get("description"));
                e.put("channel_id", channel);
                e.put("start_timestamp", String.valueOf(start));
                e.put("stop_timestamp", String.valueOf(stop));
                e.put("now_playing", start <= now && now < stop ? 1 : 0);
                // has_archive is always 0 and lang always "en", so no programme is ever offered
                // for catch-up, unlike a real panel with archive enabled for a channel.
                e.put("has_archive", 0);
                out.add(e);
            }
        }
        return Map.of("epg_listings", out);
    }

    static long at(LocalDate date, Object programme) {
        return date.atTime(LocalTime.parse((String) map(programme).get("start"))).toEpochSecond(UTC);
    }

    /** /live|movie|series/<user>/<pass>/<id>.<ext>: the media file, whole or the asked Range. */
    void stream(HttpExchange ex, String[] p) throws IOException {
        if (p.length != 5 || !List.of("live", "movie", "series").contains(p[1])) {
            send(ex, 404, Map.of("error", "Not found"));
            return;
        }
        Map<String, Object> u = user(p[2], p[3]);
        if (u == null || System.currentTimeMillis() / 1000 >= epoch(u.get("expires"))) {
            send(ex, 401, Map.of("error", "Invalid or expired account"));
            return;
        }
        int dot = p[4].lastIndexOf('.');
        String id = dot < 0 ? p[4] : p[4].substring(0, dot);
        String file = null;
        if (!p[1].equals("series")) {
            Map<String, Object> m = find(p[1].equals("movie") ? "vod" : "live", "stream_id", id);
            file = m == null ? null : (String) m.get("file");
        } else {
            for (Object s : list(catalog.get("series"))) {
                for (Object season : list(map(s).get("seasons"))) {
                    for (Object e : list(map(season).get("episodes"))) {
                        if (id.equals(map(e).get("id"))) {
                            file = (String) map(e).get("file");
                        }
                    }
                }
            }
        }
        // Live channels answer on .ts whatever their file; movies and episodes on their own extension.
        if (file == null || dot < 0 || !p[4].substring(dot + 1).equals(p[1].equals("live") ? "ts" : ext(file))) {
            send(ex, 404, Map.of("error", "Unknown stream " + p[4]));
            return;
        }
        Path path = dir.resolve(file);
        long size = Files.size(path);
        long from = 0;
        long to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", ext(file).equals("ts") ? "video/mp2t"
                : ext(file).equals("wav") ? "audio/wav" : "application/octet-stream");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] r = range.substring(6).split(",")[0].trim().split("-", -1);
            if (r[0].isEmpty()) {
                from = Math.max(0, size - Long.parseLong(r[1]));
            } else {
                from = Long.parseLong(r[0]);
                if (!r[1].isEmpty()) {
                    to = Math.min(to, Long.parseLong(r[1]));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : to - from + 1);
        if (!head) {
            try (InputStream in = Files.newInputStream(path); OutputStream out = ex.getResponseBody()) {
                in.skipNBytes(from);
                byte[] buf = new byte[16384];
                for (long left = to - from + 1; left > 0; ) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    out.write(buf, 0, n);
                    left -= n;
                }
            }
        }
    }

    static String ext(String file) {
        return file.substring(file.lastIndexOf('.') + 1);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    /** A small JSON reader (objects keep their key order; integers read as Long) and writer. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        char next() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                if (next() == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            String k = (String) value();
                            next();
                            i++;
                            m.put(k, value());
                        } else {
                            l.add(value());
                        }
                    } while (next() == ',' && ++i > 0);
                    i++;
                }
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        } else {
                            c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                        }
                    }
                    b.append(c);
                }
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String t = s.substring(start, i);
            return t.equals("null") ? null : t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t)
                    : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
        }

        static String write(Object o) {
            if (o instanceof Map || o instanceof List) {
                boolean obj = o instanceof Map;
                StringJoiner j = new StringJoiner(",", obj ? "{" : "[", obj ? "}" : "]");
                if (obj) {
                    map(o).forEach((k, v) -> j.add(write(k) + ":" + write(v)));
                } else {
                    list(o).forEach(v -> j.add(write(v)));
                }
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
}
