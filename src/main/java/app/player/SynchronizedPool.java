/*
 * SimplePool built with the arguments 12 and 1. Its acquire and release each run inside one shared
 * lock object, so calls from different threads never overlap inside the superclass.
 */
package app.player;

public final class SynchronizedPool extends SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool() {
        super(12, 1);
    }

    @Override
    public final Object acquire() {
        Object instance;
        synchronized (this.lock) {
            instance = super.acquire();
        }
        return instance;
    }

    @Override
    public final boolean release(Object element) {
        boolean released;
        synchronized (this.lock) {
            released = super.release(element);
        }
        return released;
    }
}
