package app.player;

import java.util.concurrent.Executor;

/**
 * Node in a singly linked list that pairs a runnable with the executor to run it on. TOMBSTONE has
 * both set to null.
 */
public final class ExecutorEntry {
    public static final ExecutorEntry TOMBSTONE = new ExecutorEntry();
    public final Executor executor;
    /**
     * The only mutable field; entries are chained through it.
     */
    public ExecutorEntry next;
    public final Runnable task;

    public ExecutorEntry() {
        this.task = null;
        this.executor = null;
    }

    public ExecutorEntry(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
