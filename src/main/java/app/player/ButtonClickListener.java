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
        if (view == controller.button1 && controller.button1Message != null) {
            message = Message.obtain(controller.button1Message);
        } else if (view == controller.button2 && controller.button2Message != null) {
            message = Message.obtain(controller.button2Message);
        } else if (view == controller.button3 && controller.button3Message != null) {
            message = Message.obtain(controller.button3Message);
        }
        if (message != null) {
            message.sendToTarget();
        }
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
    }
}
