/*
 * Declares an abstract subtype of AccountConfig that adds no members of its own.
 */
package app.player;

public abstract class HostConfig extends AccountConfig {}
