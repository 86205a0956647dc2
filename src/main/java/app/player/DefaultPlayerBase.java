/*
 * Final subclass of BaseWrapper that declares nothing of its own.
 */
package app.player;

public final class DefaultPlayerBase extends BaseWrapper {
}
