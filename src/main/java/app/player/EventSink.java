/*
 * Two-method callback contract: dispatch takes an int code with any data, finish takes no
 * arguments.
 */
package app.player;

public interface EventSink {
    void dispatch(int code, Object data);
    void finish();
}
