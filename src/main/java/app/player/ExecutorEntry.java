package app.player;

import java.util.concurrent.Executor;

/**
 * Node in a singly linked list that pairs a runnable with the executor to run it on. EMPTY has
 * both set to null.
 */
public final class ExecutorEntry {
    public static final ExecutorEntry EMPTY = new ExecutorEntry();
    public final Executor executor;
    /**
     * The only mutable field; entries are chained through it.
     */
    public ExecutorEntry next;
    public final Runnable runnable;

    public ExecutorEntry() {
        this.runnable = null;
        this.executor = null;
    }

    public ExecutorEntry(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
