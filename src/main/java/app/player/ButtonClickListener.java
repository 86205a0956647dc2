/*
 * Handles a click on one of an AlertController's three buttons. It matches the clicked view
 * against the controller's buttons and sends a copy of that button's stored message if there is
 * one. It then always posts message 1 with the dialog to the controller's handler.
 */
package app.player;

import android.os.Message;
import android.view.View;

/**
 * Click on a dialog button: the button's message (if it has one) is sent, then the dialog is
 * dismissed through the controller's handler.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertController controller;

    public ButtonClickListener(int kind, AlertController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        AlertController controller = this.controller;
        Message message = null;
        if (view == controller.buttonPositive && controller.buttonPositiveMessage != null) {
            // Message.obtain copies the stored message, and sendToTarget consumes only the copy,
            // so the original stays usable for later clicks.
            message = Message.obtain(controller.buttonPositiveMessage);
        } else if (view == controller.buttonNegative && controller.buttonNegativeMessage != null) {
            message = Message.obtain(controller.buttonNegativeMessage);
        } else if (view == controller.buttonNeutral && controller.buttonNeutralMessage != null) {
            message = Message.obtain(controller.buttonNeutralMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        // Posted after the button message, so when both go to the same handler the click listener
        // runs before the dialog is dismissed.
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
    }
}
