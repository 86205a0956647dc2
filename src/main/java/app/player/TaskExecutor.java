/*
 * ExecutorService type that adds no methods of its own.
 */
package app.player;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
}
