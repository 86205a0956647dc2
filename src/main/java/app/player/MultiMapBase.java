package app.player;

/**
 * Base type of ConcreteMultiMap. It declares no members, so it only gives the type.
 */
public abstract class MultiMapBase {
}
