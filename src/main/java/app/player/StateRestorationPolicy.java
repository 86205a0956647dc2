/*
 * Enum with three constants and no fields or behavior.
 */
package app.player;

public enum StateRestorationPolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT;

    StateRestorationPolicy() {
    }
}
