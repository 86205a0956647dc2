package app.player;

import android.graphics.PorterDuff;

/**
 * The tint mode that a drawable tint without a mode of its own uses (private in
 * androidx.appcompat's ResourceManagerInternal).
 */
public final class TintManager {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
}
