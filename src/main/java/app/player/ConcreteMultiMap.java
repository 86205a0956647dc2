/*
 * A final subclass of MultiMapBase that adds no members of its own.
 */
package app.player;

public final class ConcreteMultiMap extends MultiMapBase {
}
