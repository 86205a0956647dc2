package app.player;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * What a text field's end icon does (material's EndIconDelegate, package-private there): its
 * icon, listeners and animations, for the end layout it is made for.
 */
public abstract class EndIconDelegate {
    public final EndCompoundLayout textInputLayout;
    public final EndCompoundLayout endLayout;
    public final ImageButton endIconView;

    public EndIconDelegate(EndCompoundLayout endLayout) {
        this.textInputLayout = endLayout;
        this.endLayout = endLayout;
        this.endIconView = endLayout.endIconView;
    }

    public abstract void setUp();

    public abstract int getIconContentDescriptionResId();

    public abstract int getIconDrawableResId();

    public abstract View.OnFocusChangeListener getOnEditTextFocusChangeListener();

    public abstract View.OnClickListener getOnIconClickListener();

    public abstract View.OnFocusChangeListener getOnIconViewFocusChangeListener();

    public abstract void onEditTextAttached(EditText editText);

    public abstract void onSuffixVisibilityChanged(boolean visible);

    public abstract void initAnimators();

    public abstract void tearDown();
}
