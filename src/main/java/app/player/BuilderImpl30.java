package app.player;

/**
 * The insets builder ActionBarCallbacks picks from API 30.
 */
public class BuilderImpl30 extends BuilderImpl29 {
    public BuilderImpl30(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
