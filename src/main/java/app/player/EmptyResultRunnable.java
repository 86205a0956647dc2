package app.player;

import java.util.ArrayList;

/**
 * Delivers an empty result on the main thread: kind 3 an empty body (a markup page came instead
 * of data), kind 0 an empty stream list.
 */
public final class EmptyResultRunnable implements Runnable {
    public final int kind;
    public final Object callback;

    public EmptyResultRunnable(Object callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataCallback callback = (DataCallback) this.callback;
        if (callback == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                callback.onSuccess(new ArrayList());
                return;
            default:
                callback.onSuccess("");
                return;
        }
    }
}
