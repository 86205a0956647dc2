package app.player;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
public final int mode;
public final String name;
public NamedThreadFactory(String name, int mode) { this.mode = mode; this.name = name; }
@Override public final Thread newThread(Runnable runnable) {
        // Mode 0 creates the thread directly at maximum priority (10); the other modes create it
        // with the name only.
        switch (this.mode) {
            case 0: {
                final Thread thread = new Thread(runnable, this.name);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
            case 1:
                return new Thread(runnable, this.name);
            default:
                return new Thread(runnable, this.name);
        }
    }
}
