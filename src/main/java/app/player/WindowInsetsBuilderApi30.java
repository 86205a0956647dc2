package app.player;

/**
 * The insets builder ActionBarCallbacks picks from API 30.
 */
public class WindowInsetsBuilderApi30 extends WindowInsetsBuilderApi29 {
    public WindowInsetsBuilderApi30(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
