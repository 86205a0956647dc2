/*
 * Connects OkHttp responses and parsed results to a DataCallback, with mode choosing the
 * behaviour. As an OkHttp Callback, it turns failures and non-2xx responses into a message and
 * success bodies into raw text, or an empty result for HTML. It posts these to
 * PlaylistApi.mainHandler wrapped with the target callback. As a DataCallback, onSuccess parses
 * that text for the mode: live streams, device status, a plain JSON object, playlist accounts or
 * user info. It then forwards the result or an error to the wrapped callback.
 */
package app.player;

import android.content.SharedPreferences;

import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.data.models.SeriesDetail;
import com.selvara.player2030.data.models.StreamItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler implements DataCallback, Callback {
    public final int mode;
    public final DataCallback callback;

    public ResponseHandler(DataCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onError(String str) {
        int i = this.mode;
        DataCallback resultCallback3 = this.callback;
        // Modes 0, 1, 4 and 5 pass the message straight on. Mode 6 first offers the locally saved
        // accounts. Any other mode passes the message on only when a callback exists.
        switch (i) {
            case 0:
                resultCallback3.onError(str);
                return;
            case 1:
                resultCallback3.onError(str);
                return;
            case 4:
                resultCallback3.onError(str);
                return;
            case 5:
                resultCallback3.onError(str);
                return;
            case 6:
                ArrayList savedAccounts = AccountConfig.getSavedAccounts();
                // A non-empty saved list is reported as success, and the error message is dropped
                // in that case.
                if (!savedAccounts.isEmpty()) {
                    resultCallback3.onSuccess(savedAccounts);
                    return;
                } else {
                    resultCallback3.onError(str);
                    return;
                }
            default:
                if (resultCallback3 != null) {
                    resultCallback3.onError(str);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        boolean successful = response.isSuccessful();
        String str = "";
        DataCallback resultCallback3 = this.callback;
        ResponseBody responseBody = response.body();
        // Non-2xx path: the body's "message" field is preferred, then "error". A missing, blank or
        // non-JSON body leaves message null, and a status-based text is chosen below.
        if (!successful) {
            String message = null;
            try {
                if (responseBody != null) {
                    str = responseBody.string();
                }
                if (str != null && !str.trim().isEmpty()) {
                    JSONObject errorJson = new JSONObject(str);
                    if (errorJson.has("message") && !errorJson.isNull("message")) {
                        message = errorJson.getString("message");
                    } else if (errorJson.has("error") && !errorJson.isNull("error")) {
                        message = errorJson.getString("error");
                    }
                }
            } catch (Exception ignored) {
                // body is not JSON; a generic message is used below
            }
            if (message == null || message.trim().isEmpty()) {
                // For example, a 403 with body {} gets the trial-ended text plus the activation
                // site, a 401 gets the device-key text, and any other code, such as 500, gets the
                // connection text.
                int code = response.code();
                if (code == 403) {
                    message = "Trial period ended. Please activate your device at ".concat(AccountConfig.getActivationSite());
                } else if (code == 401) {
                    message = "Invalid MAC address or device key.";
                } else {
                    message = "Service connection issue. Please check your internet connection.";
                }
            }
            String cleanMessage = AccountConfig.sanitizeMessage(message);
            // Delivered through PlaylistApi.mainHandler, so the callback runs on that handler's
            // thread, not on OkHttp's callback thread.
            PlaylistApi.mainHandler.post(new CallbackPost(resultCallback3, cleanMessage, 4));
            return;
        }
        if (responseBody != null) {
            // ResponseBody.string() consumes the body, so it is read once here and the text is
            // reused for both checks.
            str = responseBody.string();
        }
        // A body starting with '<' is treated as markup, not JSON, and is reported as an empty
        // result without being parsed.
        if (str.trim().startsWith("<") || str.trim().startsWith("<!DOCTYPE")) {
            PlaylistApi.mainHandler.post(new EmptyResultRunnable(resultCallback3, 3));
            return;
        } else {
            PlaylistApi.mainHandler.post(new CallbackPost(resultCallback3, str, 5));
            return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        String message = e.getMessage();
        // A fixed text replaces a null exception message, so this path never posts null.
        if (message == null) {
            message = "Network error";
        }
        PlaylistApi.mainHandler.post(new CallbackPost(this.callback, message, 6));
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.mode;
        DataCallback resultCallback3 = this.callback;
        // Mode 1 expects a SeriesDetail and joins its episodes season by season, in getSeasons
        // order, into one list. Every other mode casts the value to String and parses it, so a
        // value of another type throws ClassCastException.
        switch (i) {
            case 0:
                parseResponse((String) obj);
                return;
            case 1:
                SeriesDetail seriesDetail = (SeriesDetail) obj;
                ArrayList episodes = new ArrayList();
                Iterator seasons = seriesDetail.getSeasons().iterator();
                while (seasons.hasNext()) {
                    episodes.addAll(seriesDetail.getEpisodesForSeason(((Integer) seasons.next()).intValue()));
                }
                resultCallback3.onSuccess(episodes);
                return;
            case 4:
                parseResponse((String) obj);
                return;
            case 5:
                parseResponse((String) obj);
                return;
            case 6:
                parseResponse((String) obj);
                return;
            default:
                parseResponse((String) obj);
                return;
        }
    }

    public final void parseResponse(String body) {
        int i = this.mode;
        DataCallback resultCallback3 = this.callback;
        // Each branch parses inside a try and reports any exception's message through onError;
        // mode 6 prefixes that message with "Parse error: ".
        switch (i) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Streams come from "data", or, when that is absent, from
                    // "results"."channels". With neither, the callback still gets an empty list.
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data == null && jsonObject.has("results")) {
                        JSONObject results = jsonObject.optJSONObject("results");
                        if (results != null) {
                            data = results.optJSONArray("channels");
                        }
                    }
                    ArrayList list = new ArrayList();
                    if (data != null) {
                        String serverUrl = AccountConfig.getXtreamHost();
                        String username = AccountConfig.getXtreamUsername();
                        String password = AccountConfig.getXtreamPassword();
                        for (int index = 0; index < data.length(); index++) {
                            JSONObject item = data.getJSONObject(index);
                            // Missing fields fall back to index-based values: the item at index 2
                            // without ids gets id "2", num "3" and name "Stream 2".
                            String streamId = item.optString("stream_id", item.optString("id", String.valueOf(index)));
                            String streamNum = item.optString("num", String.valueOf(index + 1));
                            String streamName = item.optString("name", "Stream " + index);
                            String streamImage = item.optString("stream_icon", item.optString("icon", ""));
                            String categoryId = item.optString("category_id", "");
                            // The playback URL joins the saved host, username, password and stream
                            // id; for example, id 42 ends in /42.ts.
                            String streamUrl = serverUrl + "/live/" + username + "/" + password + "/" + streamId + ".ts";
                            list.add(new StreamItem(streamId, streamNum, streamName, "live", streamImage, streamUrl, categoryId));
                        }
                    }
                    resultCallback3.onSuccess(list);
                    return;
                } catch (Exception e) {
                    resultCallback3.onError(e.getMessage());
                    return;
                }
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Absent device fields default to "Active Trial", 7 days and "Unlimited". The
                    // whole object is passed on even when there is no "device" entry.
                    JSONObject device = jsonObject.optJSONObject("device");
                    if (device != null) {
                        String devStatus = device.optString("status", "Active Trial");
                        int daysLeft = device.optInt("days_left", 7);
                        String expDate = device.optString("expiration_date", "Unlimited");
                        AccountConfig.saveDeviceStatus(devStatus, daysLeft, expDate);
                        // The flag is read from "vip", falling back to a second key produced by
                        // PlaylistApi.decodeXor, then to false.
                        boolean vipStatus = device.optBoolean("vip", device.optBoolean(PlaylistApi.decodeXor(new byte[]{82, 93, 71, 90, 81, 95, 92, 80, 88, 108, 86, 93, 82, 81, 95, 86, 87}), false));
                        NetworkUtils.setTurboOptimization(null, vipStatus);
                    }
                    resultCallback3.onSuccess(jsonObject);
                    return;
                } catch (Exception e3) {
                    resultCallback3.onError(e3.getMessage());
                    return;
                }
            case 5:
                try {
                    // Any body that parses as a JSON object is passed on unchanged.
                    resultCallback3.onSuccess(new JSONObject(body));
                    return;
                } catch (Exception e4) {
                    resultCallback3.onError(e4.getMessage());
                    return;
                }
            case 6:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    ArrayList<PlaylistAccount> list = new ArrayList<>();
                    // Accounts come only from a response with "success" true and a "data" entry.
                    // Such a response also stores the device as active with 365 days.
                    if (jsonObject.optBoolean("success", false) && jsonObject.has("data")) {
                        String devStatus = "Active";
                        int daysLeft = 365;
                        String expDate = "Active";
                        AccountConfig.saveDeviceStatus(devStatus, daysLeft, expDate);

                        if (jsonObject.has("vip") || jsonObject.has("antiblock_allowed") || jsonObject.has("antiblock_enabled")) {
                            // "vip" is checked first, then "antiblock_allowed", then
                            // "antiblock_enabled". A true result also calls setRestricted(false);
                            // false leaves the restriction as it was.
                            boolean vip = jsonObject.optBoolean("vip", jsonObject.optBoolean("antiblock_allowed", jsonObject.optBoolean("antiblock_enabled", false)));
                            NetworkUtils.setTurboOptimization(null, vip);
                            if (vip) {
                                AccountConfig.setRestricted(false);
                            }
                        }

                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        for (int i2 = 0; i2 < dataArr.length(); i2++) {
                            JSONObject accObj = dataArr.getJSONObject(i2);
                            PlaylistAccount account = new PlaylistAccount();
                            // Absent fields get defaults: id 0, name "Playlist n" counting from 1,
                            // type "xtream_api", port 80, and empty strings for credentials and
                            // URL.
                            account.setId(accObj.optInt("id", 0));
                            account.setName(accObj.optString("name", "Playlist " + (i2 + 1)));
                            account.setType(accObj.optString("type", "xtream_api"));

                            String host = accObj.optString("xtream_host", "");
                            int port = accObj.optInt("xtream_port", 80);
                            // The stored host is built by AccountConfig.buildHostUrl from the port
                            // and the raw host, and the port is also stored on its own.
                            String normalizedHost = AccountConfig.buildHostUrl(port, host);
                            account.setHost(normalizedHost);
                            account.setPort(port);
                            account.setUsername(accObj.optString("xtream_username", ""));
                            account.setPassword(accObj.optString("xtream_password", ""));

                            account.setUrl(accObj.optString("m3u_url", ""));
                            account.setActive(accObj.optBoolean("is_active", false));
                            account.setLocked(accObj.optBoolean("is_locked", false));

                            // Backup hosts are trimmed and blank ones dropped; when the key is
                            // absent, setBackupHosts is not called.
                            JSONArray backupHostsArr = accObj.optJSONArray("backup_hosts");
                            if (backupHostsArr != null) {
                                ArrayList<String> backups = new ArrayList<>();
                                for (int j = 0; j < backupHostsArr.length(); j++) {
                                    String raw = backupHostsArr.optString(j, "").trim();
                                    if (!raw.isEmpty()) {
                                        backups.add(raw);
                                    }
                                }
                                account.setBackupHosts(backups);
                            }
                            list.add(account);
                        }
                    } else {
                        // On an unsuccessful response, only these three codes mark the device
                        // expired. Either way the empty list is still saved and delivered below.
                        String code = jsonObject.optString("code", "");
                        if ("SUBSCRIPTION_EXPIRED".equals(code) || "TRIAL_EXPIRED".equals(code) || "DEVICE_BLOCKED".equals(code)) {
                            jsonObject.optString("message", "Expired");
                            AccountConfig.markExpired();
                        }
                    }
                    // The list is saved before the loops below change the active flags on its
                    // entries.
                    AccountConfig.savePlaylistAccounts(list);

                    String activeType = AccountConfig.getPlaylistType();
                    String activeHost = AccountConfig.getXtreamHost();
                    String activeUsername = AccountConfig.getXtreamUsername();
                    String activeM3uUrl = "";
                    SharedPreferences prefs = AccountConfig.prefs;
                    if (prefs != null) {
                        activeM3uUrl = prefs.getString("m3u_url", "");
                    }

                    // Accounts of another type than the active one keep their server-side flag.
                    PlaylistAccount matched = null;
                    // The accounts are compared with the locally active account: "xtream" accounts
                    // by host and username ignoring case, "m3u" accounts by URL ignoring case.
                    // Accounts of the active type that do not match are set inactive. If several
                    // match, all stay active and matched ends on the last one.
                    for (PlaylistAccount acc : list) {
                        if ("xtream".equals(activeType) && acc.isXtream()) {
                            if (acc.getHost().equalsIgnoreCase(activeHost) && acc.getUsername().equalsIgnoreCase(activeUsername)) {
                                acc.setActive(true);
                                matched = acc;
                                continue;
                            }
                        } else {
                            if (!"m3u".equals(activeType) || !acc.isM3u()) {
                                continue;
                            }
                            if (acc.getUrl().equalsIgnoreCase(activeM3uUrl)) {
                                acc.setActive(true);
                                matched = acc;
                                continue;
                            }
                        }
                        acc.setActive(false);
                    }

                    // With no match, the first account is set active, though other accounts may
                    // still carry a true flag from the server.
                    if (matched == null && !list.isEmpty()) {
                        list.get(0).setActive(true);
                    }

                    // The matched account, else the first active one in list order, is written to
                    // the settings.
                    for (PlaylistAccount acc : list) {
                        // The loop writes at most one account and stops at the first hit. If that
                        // account is neither of the two types, nothing is saved.
                        if (matched != null ? acc == matched : acc.isActive()) {
                            if (acc.isXtream()) {
                                AccountConfig.saveXtreamAccount(acc.getName(), acc.getHost(), acc.getPort(), acc.getUsername(), acc.getPassword());
                                AccountConfig.saveBackupHosts(acc.getBackupHosts());
                            } else if (acc.isM3u()) {
                                AccountConfig.saveM3uAccount(acc.getName(), acc.getUrl());
                            }
                            break;
                        }
                    }

                    resultCallback3.onSuccess(list);
                    return;
                } catch (Exception e) {
                    resultCallback3.onError("Parse error: " + e.getMessage());
                    return;
                }
            default:
                try {
                    JSONObject obj = new JSONObject(body);
                    JSONObject userInfo = obj.optJSONObject("user_info");
                    // Status, max connections and active connections are saved, defaulting to
                    // "Active", "1" and "0".
                    if (userInfo != null) {
                        String status = userInfo.optString("status", "Active");
                        String maxConn = userInfo.optString("max_connections", "1");
                        String activeCons = userInfo.optString("active_cons", "0");
                        AccountConfig.saveUserInfo(status, maxConn, activeCons);
                        String expDate = userInfo.optString("exp_date", "");
                        // A blank value, "null" in any case, or "0" means no expiry and stores
                        // "Unlimited".
                        if (!expDate.isEmpty() && !expDate.equalsIgnoreCase("null") && !expDate.equals("0")) {
                            try {
                                long parsed = Long.parseLong(expDate);
                                // values below this are seconds, otherwise milliseconds
                                long millis = parsed < 10000000000L ? parsed * 1000L : parsed;
                                // The date is formatted as day, full month name and year in US
                                // English. A non-numeric value makes parseLong throw and is stored
                                // exactly as received.
                                AccountConfig.saveExpirationDate(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(millis)));
                            } catch (Exception e) {
                                AccountConfig.saveExpirationDate(expDate);
                            }
                        } else {
                            AccountConfig.saveExpirationDate("Unlimited");
                        }
                    }
                    if (resultCallback3 != null) {
                        resultCallback3.onSuccess(obj);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    if (resultCallback3 != null) {
                        resultCallback3.onError(e2.getMessage());
                        return;
                    }
                    return;
                }
        }
    }
}
