/*
 * Handles results of HomeActivity's account requests, with mode choosing which request. Mode 0 and
 * the default mode refresh account info on success, and mode 1 checks the device's license status.
 * onSuccess casts each response to JSONObject and passes it to handleResponse, while onError acts
 * according to the mode. A denied or expired status marks the account expired and sends the user
 * to activation. An allowed status stores the subscription details and the VIP flag.
 */
package app.player;

import android.widget.Toast;

import com.selvara.player2030.ui.HomeActivity;

import org.json.JSONObject;

public final class HomeResultCallback implements DataCallback {
    public final HomeActivity activity;
    public final int mode;

    public HomeResultCallback(HomeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // app.player.DataCallback
    public final void onError(String err) {
        HomeActivity home = this.activity;
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // Only errors containing "expired" or "disabled" in any case, or containing "403",
                // trigger the redirect. Others, including null, are ignored. Example: "HTTP 403"
                // redirects, while "timeout" does nothing.
                if (err != null && (err.toLowerCase().contains("expired") || err.toLowerCase().contains("disabled") || err.contains("403"))) {
                    AccountConfig.markExpired();
                    boolean pickerShown = HomeActivity.playlistPickerShown;
                    home.redirectToActivation(err);
                    return;
                }
                return;
            default:
                // In the default mode any error still refreshes account info.
                boolean pickerShown2 = HomeActivity.playlistPickerShown;
                home.refreshAccountInfo();
                return;
        }
    }

    public final void handleResponse(JSONObject response) {
        HomeActivity home = this.activity;
        switch (this.mode) {
            case 0:
                boolean pickerShown = HomeActivity.playlistPickerShown;
                home.refreshAccountInfo();
                return;
            case 1:
                // A missing "allowed" key counts as allowed. The request is denied when allowed is
                // false or the code is one of the three blocking codes.
                boolean allowed = response.optBoolean("allowed", true);
                String code = response.optString("code", "");
                if (allowed && !"SUBSCRIPTION_EXPIRED".equals(code) && !"TRIAL_EXPIRED".equals(code) && !"DEVICE_BLOCKED".equals(code)) {
                    JSONObject device = response.optJSONObject("device");
                    if (device != null) {
                        // Missing device fields fall back to defaults: status "Active Trial", 7
                        // days left and expiration "Unlimited". An allowed response without a
                        // device object changes nothing.
                        String status = device.optString("status", "Active Trial");
                        int daysLeft = device.optInt("days_left", 7);
                        String expirationDate = device.optString("expiration_date", "Unlimited");
                        AccountConfig.updateSubscription(status, daysLeft, expirationDate);
                        // The VIP flag is read from "vip", falling back to "is_vip" and then to
                        // false.
                        NetworkUtils.setTurboOptimization(home, device.optBoolean("vip", device.optBoolean("is_vip", false)));
                        return;
                    }
                    return;
                }
                String msg = response.optString("message", "Expired");
                AccountConfig.markExpired();
                // The server's message is shown if present. Otherwise a default message naming the
                // activation URL is shown.
                String displayMessage = response.optString("message", "Free trial or subscription expired. Please activate your device at ".concat(AccountConfig.getActivationUrl()));
                boolean pickerShown2 = HomeActivity.playlistPickerShown;
                home.redirectToActivation(displayMessage);
                return;
            default:
                // A sync success is confirmed with a short toast before account info is refreshed.
                Toast.makeText(home, "Playlists & host synced successfully!", Toast.LENGTH_SHORT).show();
                boolean pickerShown3 = HomeActivity.playlistPickerShown;
                home.refreshAccountInfo();
                return;
        }
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object response) {
        switch (this.mode) {
            case 0:
                handleResponse((JSONObject) response);
                return;
            case 1:
                handleResponse((JSONObject) response);
                return;
            default:
                handleResponse((JSONObject) response);
                return;
        }
    }
}
