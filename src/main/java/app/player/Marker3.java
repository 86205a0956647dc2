/*
 * Marker interface that declares no members of its own.
 */
package app.player;

public interface Marker3 {}
