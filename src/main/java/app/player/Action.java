/*
 * Declares one no-argument operation that subclasses supply through execute.
 */
package app.player;

public abstract class Action {
    public abstract void execute();
}
