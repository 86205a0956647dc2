/*
 * Declares an abstract class with no members and no behavior of its own.
 */
package app.player;

public abstract class EmptyBase {
}
