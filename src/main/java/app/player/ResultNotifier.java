/*
 * Runnable that passes a result list to a DataCallback's onSuccess when run. Both modes behave the
 * same, and a null listener makes run do nothing.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

public final class ResultNotifier implements Runnable {
    public final DataCallback listener;
    public final int mode;
    public final List results;

    /**
     * The list is stored by reference, so changes made to it before run are seen by the listener.
     */
    public ResultNotifier(DataCallback listener, ArrayList results, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.results = results;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.listener != null) {
                    this.listener.onSuccess(this.results);
                    return;
                }
                return;
            default:
                if (this.listener != null) {
                    this.listener.onSuccess(this.results);
                    return;
                }
                return;
        }
    }
}
