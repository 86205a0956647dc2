/*
 * Declares a single query returning an integer count.
 */
package app.player;

public interface ItemCounter {
    int count();
}
