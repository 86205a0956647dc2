package app.player;

/**
 * Callback for state and position changes, both reported as int values.
 */
public interface PositionListener {
    void onStateChanged(int state);

    void onPositionChanged(int position);
}
