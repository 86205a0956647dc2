package app.player;

import android.os.Handler;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class MessageCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        // What 0 shows the snackbar's view and 1 hides it for the dismiss event in arg1. Material
        // keeps both members package-private, so they are reached by reflection.
        try {
            if (what == 0) {
                Object bar = msg.obj;
                java.lang.reflect.Method method = BaseTransientBottomBar.class.getDeclaredMethod("showView");
                method.setAccessible(true);
                method.invoke(HostHeaders.castPayload(bar));
                return true;
            }
            if (what == 1) {
                Object bar = msg.obj;
                java.lang.reflect.Method method = BaseTransientBottomBar.class.getDeclaredMethod("hideView", int.class);
                method.setAccessible(true);
                method.invoke(HostHeaders.castPayload(bar), msg.arg1);
                return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Other what values return false, so the Handler's own handleMessage runs.
        return false;
    }
}
