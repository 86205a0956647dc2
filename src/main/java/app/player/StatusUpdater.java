package app.player;

import android.widget.TextView;

import com.selvara.player2030.ui.HomeActivity;

/**
 * Refreshes the account dialog once a check answers: kind 0 the licence (gate) rows, kind 1 the
 * IPTV account rows. The answers were already stored by the response parser, so the rows are
 * read back the same way the dialog first filled them. Any of the views may be null.
 */
public final class StatusUpdater implements DataCallback {
    public final HomeActivity activity;
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final int kind;

    public StatusUpdater(HomeActivity activity, TextView first, TextView second, TextView third, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override // app.player.DataCallback
    public final void onSuccess(Object result) {
        if (this.activity.isFinishing() || AccountConfig.prefs == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                setText(this.first, AccountConfig.prefs.getString("app_status", "Active Trial"));
                setText(this.second, AccountConfig.prefs.getInt("app_days_left", 7) + " Days Remaining");
                setText(this.third, AccountConfig.prefs.getString("app_expiry_date", "Unlimited"));
                return;
            default:
                setText(this.first, AccountConfig.prefs.getString("expiry_date", "Unlimited"));
                setText(this.second, AccountConfig.getConnectionCount());
                setText(this.third, AccountConfig.prefs.getString("iptv_status", "Active"));
                return;
        }
    }

    /**
     * The stored values stay on screen, e.g. for an M3U playlist, which has no Xtream account to
     * check.
     */
    @Override // app.player.DataCallback
    public final void onError(String message) {
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
