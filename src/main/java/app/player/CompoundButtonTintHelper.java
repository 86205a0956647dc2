/*
 * Reads check-mark or button drawable, tint list and tint mode attributes from XML into either a
 * CheckedTextView or a CompoundButton, and re-applies a stored tint to that view's current
 * drawable. The mode given at construction picks the branch in loadFromAttributes.
 * applyCheckMarkTint always casts the view to CheckedTextView and applyButtonTint always casts it
 * to CompoundButton, so each must only be called for a view of that kind. Both apply methods read
 * the public tintList and tintMode fields together with their has-flags.
 */
package app.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public final class CompoundButtonTintHelper {
    /**
     * Tint applied only when hasTintList is true, so a null value with the flag set clears the
     * tint instead of being skipped.
     */
    public ColorStateList tintList;
    public boolean hasTintList;
    /**
     * Blend mode for the tint, applied only when hasTintMode is true.
     */
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean skipNextApply;
    // 0: the view is a CheckedTextView, otherwise a CompoundButton
    public final int mode;
    public final TextView view;

    /**
     * Starts with no tint recorded. Both has-flags are false, so the apply methods leave the
     * drawable untouched until a tint is set.
     */
    public CompoundButtonTintHelper(TextView view, int mode) {
        this.mode = mode;
        this.tintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = view;
    }

    /**
     * Reads the styleable attributes for the view kind picked by mode, with defStyleAttr as the
     * default style and no default style resource. Each setter runs only when hasValue reports its
     * index present, so unset attributes leave the view's existing values in place.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TextView textView = this.view;
        switch (this.mode) {
            case 0: {
                CheckedTextView checkedTextView = (CheckedTextView) textView;
                Context context = checkedTextView.getContext();
                int[] attrs = StyleAttrs.checkedTextViewAttrs;
                TintTypedArray values = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
                // Records the resolved attribute data on the view for layout inspection tools. It
                // does not change how the view looks.
                ViewCompat.saveAttributeDataForStyleable(checkedTextView, checkedTextView.getContext(), attrs, attributeSet, values.getWrappedTypeArray(), defStyleAttr, 0);
                try {
                    boolean drawableSet = false;
                    if (values.hasValue(1)) {
                        int resourceId = values.getResourceId(1, 0);
                        if (resourceId != 0) {
                            // A missing resource at index 1 is swallowed so the index 0 fallback
                            // below still gets a chance. A failure loading index 0 is not caught
                            // and propagates after the finally block recycles the array.
                            try {
                                checkedTextView.setCheckMarkDrawable(AppCompatResources.getDrawable(checkedTextView.getContext(), resourceId));
                                drawableSet = true;
                            } catch (Resources.NotFoundException ignored) {
                            }
                        }
                    }
                    // Fall back to the other drawable attribute when the first is absent or cannot be loaded
                    if (!drawableSet && values.hasValue(0)) {
                        int resourceId = values.getResourceId(0, 0);
                        if (resourceId != 0) {
                            checkedTextView.setCheckMarkDrawable(AppCompatResources.getDrawable(checkedTextView.getContext(), resourceId));
                        }
                    }
                    if (values.hasValue(2)) {
                        checkedTextView.setCheckMarkTintList(values.getColorStateList(2));
                    }
                    if (values.hasValue(3)) {
                        // getInt returns -1 when the value cannot be read, and parseTintMode falls
                        // back to its null default for values it does not recognize, so the view
                        // then receives a null mode.
                        checkedTextView.setCheckMarkTintMode(DrawableUtils.parseTintMode(values.getInt(3, -1), null));
                    }
                } finally {
                    // Recycling in finally returns the TypedArray even when a drawable lookup
                    // throws. The values must not be read after this.
                    values.recycle();
                }
                return;
            }
            // Same flow as the CheckedTextView branch, using the button drawable and the
            // CompoundButtonCompat tint setters. These setters pick the platform call or a compat
            // path depending on the API level.
            default: {
                CompoundButton compoundButton = (CompoundButton) textView;
                Context context = compoundButton.getContext();
                int[] attrs = StyleAttrs.compoundButtonAttrs;
                TintTypedArray values = TintTypedArray.obtainStyledAttributes(context, attributeSet, attrs, defStyleAttr, 0);
                ViewCompat.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), attrs, attributeSet, values.getWrappedTypeArray(), defStyleAttr, 0);
                try {
                    boolean drawableSet = false;
                    if (values.hasValue(1)) {
                        int resourceId = values.getResourceId(1, 0);
                        if (resourceId != 0) {
                            try {
                                compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId));
                                drawableSet = true;
                            } catch (Resources.NotFoundException ignored) {
                            }
                        }
                    }
                    // Fall back to the other drawable attribute when the first is absent or cannot be loaded
                    if (!drawableSet && values.hasValue(0)) {
                        int resourceId = values.getResourceId(0, 0);
                        if (resourceId != 0) {
                            compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId));
                        }
                    }
                    if (values.hasValue(2)) {
                        CompoundButtonCompat.setButtonTintList(compoundButton, values.getColorStateList(2));
                    }
                    if (values.hasValue(3)) {
                        CompoundButtonCompat.setButtonTintMode(compoundButton, DrawableUtils.parseTintMode(values.getInt(3, -1), null));
                    }
                } finally {
                    values.recycle();
                }
                return;
            }
        }
    }

    /**
     * Does nothing when the view has no check mark or neither has-flag is set. Otherwise the
     * drawable is wrapped and mutated so the tint stays private to this view instead of spreading
     * through shared constant state. It is then tinted, synced to the view's drawable state and
     * set back on the view.
     */
    public final void applyCheckMarkTint() {
        TextView textView = this.view;
        Drawable checkMarkDrawable = ((CheckedTextView) textView).getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable drawableMutate = AccountConfig.wrapDrawable(checkMarkDrawable).mutate();
                if (this.hasTintList) {
                    DrawableCompat.setTintList(drawableMutate, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableCompat.setTintMode(drawableMutate, this.tintMode);
                }
                // Copying the view's current drawable state makes a stateful tint show the right
                // color for checked, pressed or disabled right away, rather than after the next
                // state change.
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(((CheckedTextView) textView).getDrawableState());
                }
                ((CheckedTextView) textView).setCheckMarkDrawable(drawableMutate);
            }
        }
    }

    /**
     * Button counterpart of applyCheckMarkTint with the same steps and conditions, casting the
     * view to CompoundButton regardless of mode.
     */
    public final void applyButtonTint() {
        Drawable drawableMutate;
        TextView textView = this.view;
        Drawable buttonDrawable = CertificateCleaner.getButtonDrawable((CompoundButton) textView);
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                drawableMutate = AccountConfig.wrapDrawable(buttonDrawable).mutate();
                if (this.hasTintList) {
                    DrawableCompat.setTintList(drawableMutate, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableCompat.setTintMode(drawableMutate, this.tintMode);
                }
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(((CompoundButton) textView).getDrawableState());
                }
                ((CompoundButton) textView).setButtonDrawable(drawableMutate);
            }
        }
    }
}
