/*
 * Stores the device identity, backend address, active and saved playlist accounts, licence status
 * and block flag in one private preferences file, all through static members. init must run first:
 * until prefs is set, every read returns its default and every write is dropped, because get, put
 * and each direct writer test prefs for null. The saved playlists live as one JSON array string
 * that getAccounts parses and savePlaylistAccounts rewrites whole, so addAccount reads, edits and
 * writes back the full list. Small helpers build host URLs and clean error text for display, and
 * the rest hand calls on to Kotlin, core and library routines.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvara.player2030.R;
import com.selvara.player2030.SelvaraApplication;
import com.selvara.player2030.data.models.PlaylistAccount;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's account and config store, kept in the "selvara_player_prefs" preferences: device MAC
 * and key, backend URL, the active Xtream or M3U account, the saved playlists, licence status and
 * expiry, and the ISP-block flag. Every member is static; prefs is opened by the Application.
 */
public class AccountConfig {
    /**
     * Null until init runs; the accessors below treat null as nothing stored.
     */
    public static SharedPreferences prefs;
    public static boolean signatureMismatch;
    public static volatile boolean useProxy;

    /**
     * Opens the preferences and creates the device MAC and key on first run; both are kept for
     * the life of the install because the backend keys the licence on them.
     */
    public static void init(Context context) {
        // Mode 0 is MODE_PRIVATE, so the file belongs to this app alone.
        prefs = context.getSharedPreferences("selvara_player_prefs", 0);
        // An empty stored MAC marks the first run; once both values are written this branch is
        // skipped, so they are not regenerated.
        if (get("device_mac", "").isEmpty()) {
            SecureRandom random = new SecureRandom();
            byte[] mac = new byte[6];
            random.nextBytes(mac);
            // Clearing bit 0 and setting bit 1 of the first byte makes the address unicast and
            // locally administered. Example: a random 0xA7 becomes (0xA7 & 0xFC) | 0x02 = 0xA4 |
            // 0x02 = 0xA6.
            mac[0] = (byte) ((mac[0] & 0xFC) | 0x02);
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte is masked to 0..255 and printed as two upper-case hex digits, with a
                // colon before every byte but the first, giving a form like A6:1F:00:3C:9B:E2;
                // Locale.US keeps the digits ASCII.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            // The key is nextInt(1000000) padded to six digits, so 42 is stored as 000042. Both
            // values go in one editor; apply makes them visible through prefs at once and writes
            // to disk later.
            prefs.edit().putString("device_mac", sb.toString()).putString("device_key", String.format(Locale.US, "%06d", random.nextInt(1000000))).apply();
        }
    }

    /**
     * Every string read goes through here, so a call before init yields def instead of a
     * NullPointerException.
     */
    private static String get(String key, String def) {
        return prefs != null ? prefs.getString(key, def) : def;
    }

    /**
     * Does nothing before init, so the value is lost rather than queued.
     */
    private static void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String getMacAddress() { return get("device_mac", ""); }
    public static String getDeviceMac() { return getMacAddress(); }
    public static String getDeviceKey() { return get("device_key", ""); }
    public static String getKey() { return getDeviceKey(); }

    /** The shipped backend URL (resource backend_url), without a trailing slash. */
    public static String getDefaultServerUrl() {
        // When the Application instance is not available yet, the default URL is empty.
        Context context = SelvaraApplication.getInstance();
        return context != null ? trimSlash(context.getString(R.string.backend_url)) : "";
    }

    /** The backend URL: a stored "server_url" override, else the shipped one. */
    public static String getServerUrl() {
        // trimSlash also turns a blank override into empty, which falls back to the shipped URL.
        String custom = trimSlash(get("server_url", ""));
        return custom.isEmpty() ? getDefaultServerUrl() : custom;
    }

    public static String getBaseUrl() { return getServerUrl(); }
    public static String getFallbackBaseUrl() { return getDefaultServerUrl(); }
    public static String getPanelUrl() { return getServerUrl(); }

    /** The activation site the backend's settings name; else the backend itself (the QR code points there too). */
    public static String getActivationSite() {
        String site = get("activation_site", "");
        return site.isEmpty() ? getServerUrl() : site;
    }
    public static String getActivationUrl() { return getActivationSite(); }

    private static String trimSlash(String url) {
        String s = url != null ? url.trim() : "";
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Stand-in for the app's string de-obfuscation, whose scheme is not in the code and is not
     * rebuilt: a hidden string stays hidden and comes back empty, so the User-Agent that
     * UpdateDownloader builds from one stays a valid header value.
     */
    public static String decode(byte[] data) {
        return "";
    }

    /** An error text fit to show: markup removed and whitespace collapsed. */
    public static String sanitizeMessage(String message) {
        if (message == null) {
            return "";
        }
        // Tags become a space rather than nothing so words on either side stay apart; the second
        // pass collapses the runs. Example: "<b>Error</b>\n 404" becomes " Error \n 404", then "
        // Error 404", then "Error 404".
        return message.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    public static String getErrorMessage(String message) {
        return sanitizeMessage(message);
    }

    /** Transport failures that a blocking provider causes: refused, reset, timed out, or no DNS answer. */
    public static boolean isBlockedResponse(String message) {
        if (message == null) {
            return false;
        }
        // Lower-cased before the substring tests, so "Timeout" or "Connection Refused" in any case
        // counts as blocked.
        String m = message.toLowerCase(Locale.US);
        return m.contains("failed to connect") || m.contains("timeout") || m.contains("timed out") || m.contains("connection reset")
                || m.contains("unable to resolve host") || m.contains("no address associated") || m.contains("connection refused");
    }

    public static boolean isIspBlocked() { return prefs != null && prefs.getBoolean("isp_blocked", false); }

    public static void setBlocked(boolean blocked) {
        if (prefs != null) {
            prefs.edit().putBoolean("isp_blocked", blocked).apply();
        }
    }

    public static void setRestricted(boolean restricted) { setBlocked(restricted); }

    public static void showBlockedNotice(Activity activity, String title) {
        // A finishing or absent activity cannot host a dialog, so the notice is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage("Your internet provider blocks this service. Anti-Block (VIP) is needed to open it.")
                .setPositiveButton("OK", null).show();
    }

    public static void showBlockedMessage(Activity activity, String title) { showBlockedNotice(activity, title); }

    /** The licence is active until the backend reports it expired or blocked. */
    public static boolean isActive() {
        // The default "Active Trial" means a device with no stored status counts as active. The
        // test is a substring match, so any status containing "expired" or "blocked" in any case
        // is inactive.
        String status = get("app_status", "Active Trial").toLowerCase(Locale.US);
        return !status.contains("expired") && !status.contains("blocked");
    }

    public static void markExpired() { saveDeviceStatus("Expired", 0, "Expired"); }

    public static void saveDeviceStatus(String status, int daysLeft, String expDate) {
        if (prefs != null) {
            // The three values share one editor, so they are applied together.
            prefs.edit().putString("app_status", status).putInt("app_days_left", daysLeft).putString("app_expiry_date", expDate).apply();
        }
    }

    public static void updateSubscription(String status, int daysLeft, String expDate) { saveDeviceStatus(status, daysLeft, expDate); }

    public static void saveUserInfo(String status, String maxConnections, String activeCons) {
        if (prefs != null) {
            prefs.edit().putString("iptv_status", status).putString("max_connections", maxConnections).putString("active_cons", activeCons).apply();
        }
    }

    public static void saveAccountStatus(String status, String maxConnections, String activeCons) { saveUserInfo(status, maxConnections, activeCons); }

    /**
     * Formats as "active / max", giving "0 / 1" when nothing is stored.
     */
    public static String getConnectionCount() { return get("active_cons", "0") + " / " + get("max_connections", "1"); }

    public static void saveExpirationDate(String date) { put("expiry_date", date); }
    public static void saveExpiryDate(String date) { saveExpirationDate(date); }

    public static ArrayList<PlaylistAccount> getAccounts() {
        ArrayList<PlaylistAccount> list = new ArrayList<>();
        // A parse failure stops reading but keeps the accounts already added; missing fields take
        // the opt defaults of 0, empty string and false.
        try {
            JSONArray arr = new JSONArray(get("playlist_accounts", "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                PlaylistAccount acc = new PlaylistAccount();
                acc.setId(o.optInt("id"));
                acc.setName(o.optString("name"));
                acc.setType(o.optString("type"));
                acc.setHost(o.optString("host"));
                acc.setPort(o.optInt("port"));
                acc.setUsername(o.optString("username"));
                acc.setPassword(o.optString("password"));
                acc.setUrl(o.optString("url"));
                acc.setActive(o.optBoolean("active"));
                acc.setLocked(o.optBoolean("locked"));
                // A missing backup_hosts array gives an empty list because toList accepts null.
                acc.setBackupHosts(toList(o.optJSONArray("backup_hosts")));
                list.add(acc);
            }
        } catch (Exception ignored) {
            // an unreadable list counts as empty
        }
        return list;
    }

    public static ArrayList<PlaylistAccount> getSavedAccounts() { return getAccounts(); }

    public static void savePlaylistAccounts(ArrayList<PlaylistAccount> accounts) {
        JSONArray arr = new JSONArray();
        try {
            for (PlaylistAccount acc : accounts) {
                // Field names here must match those getAccounts reads, or saved values come back
                // as defaults.
                arr.put(new JSONObject().put("id", acc.getId()).put("name", acc.getName()).put("type", acc.getType())
                        .put("host", acc.getHost()).put("port", acc.getPort()).put("username", acc.getUsername())
                        .put("password", acc.getPassword()).put("url", acc.getUrl()).put("active", acc.isActive())
                        .put("locked", acc.isLocked()).put("backup_hosts", new JSONArray(acc.getBackupHosts())));
            }
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers
        }
        // The whole list replaces the stored string, so a caller writing an older copy overwrites
        // entries added since.
        put("playlist_accounts", arr.toString());
    }

    /** Adds the account, or replaces the saved one with the same id, host and user, or URL. */
    public static void addAccount(PlaylistAccount account) {
        ArrayList<PlaylistAccount> list = getAccounts();
        for (int i = 0; i < list.size(); i++) {
            PlaylistAccount old = list.get(i);
            // A positive id compares ids only. Otherwise an M3U account matches a saved M3U entry
            // by URL ignoring case, and any other account matches a saved Xtream entry by host
            // ignoring case and exact username. Example: host "HOST" with user "a" replaces a
            // saved Xtream entry "host" with user "a".
            boolean same = account.getId() > 0 ? old.getId() == account.getId()
                    : account.isM3u() ? old.isM3u() && old.getUrl().equalsIgnoreCase(account.getUrl())
                    : old.isXtream() && old.getHost().equalsIgnoreCase(account.getHost()) && old.getUsername().equals(account.getUsername());
            if (same) {
                // Only the first match is replaced before returning, so a later duplicate stays in
                // the list.
                list.set(i, account);
                savePlaylistAccounts(list);
                return;
            }
        }
        list.add(account);
        savePlaylistAccounts(list);
    }

    public static String getPlaylistType() { return get("playlist_type", ""); }
    public static String getActiveAccountType() { return getPlaylistType(); }
    public static String getProvider() { return getPlaylistType(); }

    public static boolean hasActivePlaylist() {
        String type = getPlaylistType();
        // Xtream needs a stored host and M3U a stored URL; any other type, including the empty
        // default, means no active playlist.
        return ("xtream".equals(type) && !getXtreamHost().isEmpty()) || ("m3u".equals(type) && !get("m3u_url", "").isEmpty());
    }

    public static String getXtreamHost() { return get("xtream_host", ""); }
    public static String getHost() { return getXtreamHost(); }
    public static String getXtreamUsername() { return get("xtream_username", ""); }
    public static String getUsername() { return getXtreamUsername(); }
    public static String getUserName() { return getXtreamUsername(); }
    public static String getXtreamPassword() { return get("xtream_password", ""); }
    public static String getPassword() { return getXtreamPassword(); }

    public static void saveXtreamAccount(String name, String host, int port, String user, String pass) {
        if (prefs != null) {
            // Saving switches playlist_type to xtream; the M3U keys stay stored but
            // hasActivePlaylist no longer looks at them.
            prefs.edit().putString("playlist_type", "xtream").putString("xtream_name", name).putString("xtream_host", trimSlash(host))
                    .putInt("xtream_port", port).putString("xtream_username", user).putString("xtream_password", pass).apply();
        }
    }

    public static void saveXtreamPlaylist(String name, String host, int port, String user, String pass) { saveXtreamAccount(name, host, port, user, pass); }
    public static void saveCredentials(String name, String host, int port, String user, String pass) { saveXtreamAccount(name, host, port, user, pass); }

    public static void saveM3uAccount(String name, String url) {
        if (prefs != null) {
            // Switches playlist_type to m3u; stored Xtream keys are left in place.
            prefs.edit().putString("playlist_type", "m3u").putString("m3u_name", name).putString("m3u_url", url).apply();
        }
    }

    public static void saveM3uPlaylist(String name, String url) { saveM3uAccount(name, url); }

    public static void saveBackupHosts(ArrayList<String> hosts) {
        // Null is stored as an empty array, so getBackupHosts has valid JSON to parse.
        put("backup_hosts", new JSONArray(hosts != null ? hosts : new ArrayList<String>()).toString());
    }

    public static ArrayList<String> getBackupHosts() {
        try {
            return toList(new JSONArray(get("backup_hosts", "[]")));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static ArrayList<String> toList(JSONArray arr) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

    /** "host" with port 8080 gives "http://host:8080"; a scheme or port already there is kept. */
    public static String buildHostUrl(int port, String host) {
        String url = trimSlash(host);
        if (url.isEmpty()) {
            return url;
        }
        // Only a missing "://" adds http; an existing scheme of any kind is left alone.
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        String authority = url.substring(url.indexOf("://") + 3);
        // Port 0 or below adds nothing. Any colon after the scheme counts as a port already
        // present.
        if (port > 0 && !authority.contains(":")) {
            url = url + ":" + port;
        }
        return url;
    }

    public static String buildServerUrl(int port, String host) { return buildHostUrl(port, host); }

    // Kotlin runtime checks that the library copies (okhttp, okio, guava) call under this name;
    // each hands on to kotlin.jvm.internal.Intrinsics (name first, value second, as the copies pass them).
    public static void checkNotNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }
    public static void checkNotNull(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
    public static void checkNotNullParameter(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
    public static void checkParameter(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
    public static void require(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
    public static void trace(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
    public static void checkNotNullExpressionValue(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
    public static boolean isEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
    public static void addSuppressed(Throwable target, Throwable suppressed) { kotlin.ExceptionsKt.addSuppressed(target, suppressed); }

    /** Guava's Sets.hashCodeImpl: the sum of the elements' hash codes (null counts 0). */
    public static int setHashCode(java.util.Set set) {
        // The sum wraps on int overflow, matching the Set.hashCode contract so equal sets hash
        // alike.
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    public static boolean isIoAssertion(AssertionError e) { return okio.Okio.isAndroidGetsocknameError(e); }

    /** WindowInsetsCompat.Type.indexOf: the slot of a single-bit insets type, 1 -> 0 up to 256 -> 8. */
    public static int slotIndex(int type) {
        // Tests bits 0 to 8; a value with no bit or more than one bit set matches none and throws.
        // Example: 16 is 1 << 4, giving 4.
        for (int index = 0; index <= 8; index++) {
            if (type == 1 << index) {
                return index;
            }
        }
        throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
    }

    // Helpers the app-compat and core copies call under this name.
    public static android.graphics.drawable.Drawable wrapDrawable(android.graphics.drawable.Drawable drawable) { return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable); }
    public static int clamp(int value, int min, int max) { return androidx.core.math.MathUtils.clamp(value, min, max); }
}
