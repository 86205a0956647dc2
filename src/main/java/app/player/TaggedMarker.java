/*
 * Declares a second empty interface that carries no methods.
 */
package app.player;

public interface TaggedMarker {}
