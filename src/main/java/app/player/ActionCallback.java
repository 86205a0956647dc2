/*
 * Single-method callback for an action with no arguments or result.
 */
package app.player;

public interface ActionCallback {
    void onAction();
}
