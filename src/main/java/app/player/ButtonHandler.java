package app.player;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * appcompat's AlertController.ButtonHandler: delivers a dialog's button messages on the main
 * thread. A button message (what -1, -2 or -3) calls its click listener with the dialog; message
 * 1 dismisses the dialog it carries.
 */
public final class ButtonHandler extends Handler {
    public final WeakReference<DialogInterface> dialog;

    public ButtonHandler(DialogInterface dialog) {
        super(Looper.getMainLooper());
        this.dialog = new WeakReference<>(dialog);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case DialogInterface.BUTTON_NEUTRAL:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_POSITIVE:
                ((DialogInterface.OnClickListener) message.obj).onClick(this.dialog.get(), message.what);
                return;
            case 1:
                ((DialogInterface) message.obj).dismiss();
                return;
            default:
                return;
        }
    }
}
