/*
 * Declares an abstract class without members, so subclasses inherit no state or behavior from it.
 */
package app.player;

public abstract class PlaybackBase {

}
