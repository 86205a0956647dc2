/*
 * Predicate over MediaItem2 items; test returns true for an item that passes.
 */
package app.player;

public interface ItemFilter {
    boolean test(MediaItem2 item);
}
