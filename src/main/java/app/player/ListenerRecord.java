/*
 * Per-listener bookkeeping for a notification side-channel service: its component, whether it is
 * bound, the bound service interface, the calls waiting to be sent, and how many retries have been
 * made.
 */
package app.player;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class ListenerRecord {

    public final ComponentName componentName;

    /**
     * Starts unbound, with an empty pending-call queue and zero retries.
     */
    public boolean bound = false;

    public final ArrayDeque taskQueue = new ArrayDeque();

    public INotificationSideChannel service;

    public int retryCount = 0;

    public ListenerRecord(ComponentName componentName) {
        this.componentName = componentName;
    }
}
