package app.player;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class BindingState {

    public final ComponentName componentName;

    /**
     * Starts unbound, with an empty pending-call queue and zero retries.
     */
    public boolean bound = false;

    public final ArrayDeque pendingCalls = new ArrayDeque();

    public INotificationSideChannel connection;

    public int retryCount = 0;

    public BindingState(ComponentName componentName) {
        this.componentName = componentName;
    }
}
