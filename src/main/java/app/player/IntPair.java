/*
 * Mutable holder for two int values, read and written directly through its fields.
 */
package app.player;

public final class IntPair {
    public int first;
    public int second;
}
