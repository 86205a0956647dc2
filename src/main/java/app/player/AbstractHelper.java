/*
 * Declares an empty abstract class that has no members and no behavior.
 */
package app.player;

public abstract class AbstractHelper {}
