package app.player;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The helper and error texts of a text input layout (material's IndicatorViewController,
 * package-private there); inputLayout is the layout whose edit text labels them.
 */
public final class IndicatorViewController {
    public final TextInputLayout inputLayout;

    public IndicatorViewController(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }
}
