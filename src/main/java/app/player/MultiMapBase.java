package app.player;

/**
 * Base type of ConcreteMultiMap. Shrinking left no member of it that the copies use, so it only
 * gives the type.
 */
public abstract class MultiMapBase {
}
