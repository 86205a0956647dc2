/*
 * Finishes a request in one of two ways chosen by mode. On success, mode 0 starts a VodInfoTask on
 * a new thread with the stored strings. Mode 1 parses an authentication JSON, stores credentials,
 * account status and a formatted expiry date through AppConfig, and then reports to the wrapped
 * callback. On error, mode 0 posts a CallbackPost to PlaylistApi.mainHandler, while mode 1 calls
 * the callback at once with a "Connection failed: " prefix.
 */
package app.player;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The constructor sets the mode: 0 for the VodDetailLoadCallback constructor and 1 for the
 * ConnectHost constructor.
 */
public final class XtreamLoginCallback implements DataCallback {
    /**
     * In mode 0 the four string fields hold vodId, baseUrl, username and password; in mode 1 they
     * hold name, host, username and password, in the field order below.
     */
    public final int mode;
    public final String username;
    public final DataCallback callback;
    public final String password;
    public final String server;
    public final String deviceId;

    public XtreamLoginCallback(String vodId, VodDetailLoadCallback callback, String baseUrl, String username, String password) {
        this.mode = 0;
        this.username = vodId;
        this.callback = callback;
        this.password = baseUrl;
        this.server = username;
        this.deviceId = password;
    }

    public XtreamLoginCallback(String name, String host, String username, String password, ConnectHost callback) {
        this.mode = 1;
        this.username = name;
        this.password = host;
        this.server = username;
        this.deviceId = password;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object body) {
        // Both modes cast the body to String and hand it to parseAuthResponse, which branches on
        // mode again, so a body that is not a String throws a ClassCastException here.
        switch (this.mode) {
            case 0:
                parseAuthResponse((String) body);
                return;
            default:
                parseAuthResponse((String) body);
                return;
        }
    }

    @Override
    public final void onError(String message) {
        String text;
        switch (this.mode) {
            case 0:
                // With turboEnabled, mode 0 posts the vodId string and callback with code 7 and
                // drops the message; otherwise it posts the callback and message with code 8.
                if (NetworkUtils.turboEnabled) {
                    PlaylistApi.mainHandler.post(new CallbackPost(this.username, this.callback, 7));
                    return;
                } else {
                    PlaylistApi.mainHandler.post(new CallbackPost(this.callback, message, 8));
                    return;
                }
            default:
                // Mode 1 reports on the calling thread, not through mainHandler.
                text = HostHeaders.concat("Connection failed: ", message);
                this.callback.onError(text);
                return;
        }
    }

    public final void parseAuthResponse(String str) {
        switch (this.mode) {
            case 0:
                // Mode 0 hands parsing to VodInfoTask on a new thread, so its callback runs
                // off the calling thread.
                new Thread(new VodInfoTask(str, this.username, this.callback, this.password, this.server, this.deviceId)).start();
                return;
            default:
                DataCallback resultCallback3 = this.callback;
                try {
                    // Malformed JSON, or an exception from the AppConfig calls or the callback's
                    // onSuccess, ends in the catch below as a server response error.
                    JSONObject jSONObject = new JSONObject(str);
                    JSONObject optJSONObject = jSONObject.optJSONObject("user_info");
                    // Only auth equal to 1 counts as success. A missing user_info object or auth
                    // field fails, with the server's message when user_info exists.
                    if (optJSONObject != null && optJSONObject.optInt("auth", 0) == 1) {
                        String str2 = this.username;
                        String str3 = this.password;
                        // Credentials are saved with 0 as the third argument, before the status
                        // fields, which default to "Active", "1" and "1" when the server omits
                        // them.
                        AppConfig.saveCredentials(str2, str3, 0, this.server, this.deviceId);
                        AppConfig.saveAccountStatus(optJSONObject.optString("status", "Active"), optJSONObject.optString("max_connections", "1"), optJSONObject.optString("active_cons", "1"));
                        String optString = optJSONObject.optString("exp_date", "");
                        // Empty values, "null" in any case and "0" are all stored as "Unlimited".
                        if (!optString.isEmpty() && !optString.equalsIgnoreCase("null") && !optString.equals("0")) {
                            try {
                                long parseLong = Long.parseLong(optString);
                                // Values below this bound are epoch seconds, larger ones milliseconds.
                                if (parseLong < 10000000000L) {
                                    // For example, 5000 is below the bound and becomes 5000000
                                    // milliseconds, while a larger value is used as it is.
                                    parseLong *= 1000;
                                }
                                Locale locale = Locale.US;
                                // Formatting uses Locale.US and the device's default time zone,
                                // giving a two-digit day, the full month name and a four-digit
                                // year.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", locale);
                                Date date = new Date(parseLong);
                                AppConfig.saveExpiryDate(simpleDateFormat.format(date));
                            } catch (Exception unused) {
                                // A value that is not a whole number, such as a date string, is
                                // stored unchanged.
                                AppConfig.saveExpiryDate(optString);
                            }
                        } else {
                            AppConfig.saveExpiryDate("Unlimited");
                        }
                        // Success passes the whole response object, not only user_info.
                        resultCallback3.onSuccess(jSONObject);
                    } else {
                        resultCallback3.onError(optJSONObject != null ? optJSONObject.optString("message", "Invalid Xtream credentials") : "Authentication failed");
                    }
                } catch (Exception e) {
                    resultCallback3.onError("Server response error: " + e.getMessage());
                }
                return;
        }
    }
}
