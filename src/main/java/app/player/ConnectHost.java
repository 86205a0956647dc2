/*
 * Turns each network result on the activation screen into its next step, with the kind set at
 * construction choosing the branch. A MAC connect (kind 0) or a checked Xtream login (kind 2)
 * clears the PlaylistApi caches and starts a live-category load over the accounts through a
 * MultiHandler, which is also given this object. Kind 1 applies the licence check, and any other
 * kind stores the remote settings. Nothing is done once the activity is finishing. Errors are
 * shown with showStatus except for kind 3.
 */
package app.player;

import android.content.SharedPreferences;

import com.selvara.player2030.data.models.PlaylistAccount;
import com.selvara.player2030.ui.ActivationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activation screen's network results. Kind 0: the playlists of a MAC connect; kind 1: the
 * licence gate; kind 2: a checked Xtream login; kind 3: the remote settings (worker, activation
 * site, announcement). A list of playlists is probed once through MultiHandler kind 14 (ISP
 * block) before Home opens; errors are shown with ActivationActivity.showStatus.
 */
public final class ConnectHost implements DataCallback {
    public final int kind;
    public final ActivationActivity activity;

    public ConnectHost(ActivationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object result) {
        ActivationActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        switch (this.kind) {
            case 0: {
                List accounts = (List) result;
                // An empty playlist list shows an empty status message and starts no load.
                if (accounts.isEmpty()) {
                    ActivationActivity.showStatus(activity, "");
                    return;
                }
                PlaylistApi.clearCaches();
                PlaylistApi.loadCategories(new MultiHandler(accounts, 14, this), "live");
                return;
            }
            case 1: {
                JSONObject json = (JSONObject) result;
                String code = json.optString("code", "");
                // Access is refused when "allowed" is false or code is one of the three listed
                // values. A missing "allowed" counts as true, so a reply carrying only code
                // "TRIAL_EXPIRED" still blocks.
                if (!json.optBoolean("allowed", true) || "SUBSCRIPTION_EXPIRED".equals(code) || "TRIAL_EXPIRED".equals(code) || "DEVICE_BLOCKED".equals(code)) {
                    AccountConfig.markExpired();
                    ActivationActivity.showStatus(activity, json.optString("message", ""));
                    return;
                }
                JSONObject device = json.optJSONObject("device");
                if (device != null && activity.deviceStatusText != null) {
                    // Missing fields fall back to defaults: {"status":"Active","days_left":3}
                    // shows "Active • 3 days left", while an empty device object shows "Active
                    // Trial • 7 days left".
                    activity.deviceStatusText.setText(device.optString("status", "Active Trial") + " \u2022 " + device.optInt("days_left", 7) + " days left");
                }
                return;
            }
            case 2: {
                // XtreamLoginCallback saved the checked login as the active account.
                SharedPreferences prefs = AccountConfig.prefs;
                // Without preferences the name is empty; the host, username and password come from
                // the AccountConfig getters.
                String name = prefs != null ? prefs.getString("xtream_name", "") : "";
                AccountConfig.addAccount(new PlaylistAccount(name, AccountConfig.getXtreamHost(), AccountConfig.getXtreamUsername(), AccountConfig.getXtreamPassword()));
                PlaylistApi.clearCaches();
                // The load covers every saved account, not only the one just added.
                ArrayList<PlaylistAccount> accounts = AccountConfig.getAccounts();
                PlaylistApi.loadCategories(new MultiHandler(accounts, 14, this), "live");
                return;
            }
            default: {
                // The remote settings: the worker and activation site are kept, an announcement is shown.
                JSONObject settings = (JSONObject) result;
                SharedPreferences prefs = AccountConfig.prefs;
                // An empty or missing value never overwrites a stored one; {"activation_site":""}
                // leaves the saved site as it was.
                for (String key : new String[]{"cf_worker_url", "activation_site"}) {
                    String value = settings.optString(key, "");
                    if (!value.isEmpty() && prefs != null) {
                        prefs.edit().putString(key, value).apply();
                    }
                }
                String announcement = settings.optString("announcement", "");
                if (!announcement.isEmpty() && activity.globalStatusText != null) {
                    activity.globalStatusText.setText(announcement);
                }
                return;
            }
        }
    }

    @Override // app.player.DataCallback
    public final void onError(String message) {
        // Kind 3 failures are not shown, so a failed settings fetch leaves the status text
        // untouched.
        if (this.kind != 3 && !this.activity.isFinishing()) {
            ActivationActivity.showStatus(this.activity, message);
        }
    }
}
