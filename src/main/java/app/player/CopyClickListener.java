/*
 * Copies the given text to the clipboard through the activity, labelled "MAC" for kind 0 and
 * "Device Key" for any other kind.
 */
package app.player;

import android.view.View;

import com.selvara.player2030.ui.ActivationActivity;

/**
 * kind 0 copies the device MAC, kind 1 the device key.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final ActivationActivity activity;
    public final String text;
    public final int kind;

    public CopyClickListener(ActivationActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.copyToClipboard("MAC", this.text);
                return;
            // Any kind other than 0 lands here, not only 1.
            default:
                this.activity.copyToClipboard("Device Key", this.text);
                return;
        }
    }
}
