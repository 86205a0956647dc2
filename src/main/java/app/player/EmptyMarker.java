/*
 * Interface with no members, usable only as a type marker on implementing classes.
 */
package app.player;

public interface EmptyMarker {
}
