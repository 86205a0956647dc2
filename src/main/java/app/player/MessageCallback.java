package app.player;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 0) {
            Object obj = msg.obj;
            HostHeaders.castPayload(obj);
            throw null;
        }
        if (i == 1) {
            Object obj = msg.obj;
            HostHeaders.castPayload(obj);
            throw null;
        }
        // Other what values return false, so the Handler's own handleMessage runs.
        return false;
    }
}
