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

public final class CompoundButtonTintHelper {
    public ColorStateList tintList;
    public boolean hasTintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean skipNextApply;
    // 0: the view is a CheckedTextView, otherwise a CompoundButton
    public final int mode;
    public final TextView view;

    public CompoundButtonTintHelper(TextView view, int mode) {
        this.mode = mode;
        this.tintList = null;
        this.tintMode = null;
        this.hasTintList = false;
        this.hasTintMode = false;
        this.view = view;
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TextView textView = this.view;
        switch (this.mode) {
            case 0: {
                CheckedTextView checkedTextView = (CheckedTextView) textView;
                Context context = checkedTextView.getContext();
                int[] attrs = StyleAttrs.checkedTextViewAttrs;
                LiveTvHolder values = LiveTvHolder.obtain(context, attributeSet, attrs, defStyleAttr);
                StyleHelper.saveAttributeData(checkedTextView, checkedTextView.getContext(), attrs, attributeSet, (TypedArray) values.typedArray, defStyleAttr);
                try {
                    boolean drawableSet = false;
                    if (values.hasValue(1)) {
                        int resourceId = values.getResourceId(1, 0);
                        if (resourceId != 0) {
                            try {
                                checkedTextView.setCheckMarkDrawable(CornerTreatment.getDrawable(checkedTextView.getContext(), resourceId));
                                drawableSet = true;
                            } catch (Resources.NotFoundException ignored) {
                            }
                        }
                    }
                    // Fall back to the other drawable attribute when the first is absent or cannot be loaded
                    if (!drawableSet && values.hasValue(0)) {
                        int resourceId = values.getResourceId(0, 0);
                        if (resourceId != 0) {
                            checkedTextView.setCheckMarkDrawable(CornerTreatment.getDrawable(checkedTextView.getContext(), resourceId));
                        }
                    }
                    if (values.hasValue(2)) {
                        checkedTextView.setCheckMarkTintList(values.getColorStateList(2));
                    }
                    if (values.hasValue(3)) {
                        checkedTextView.setCheckMarkTintMode(PorterDuffHelper.parseTintMode(values.getInt(3, -1), null));
                    }
                } finally {
                    values.recycle();
                }
                return;
            }
            default: {
                CompoundButton compoundButton = (CompoundButton) textView;
                Context context = compoundButton.getContext();
                int[] attrs = StyleAttrs.compoundButtonAttrs;
                LiveTvHolder values = LiveTvHolder.obtain(context, attributeSet, attrs, defStyleAttr);
                StyleHelper.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) values.typedArray, defStyleAttr);
                try {
                    boolean drawableSet = false;
                    if (values.hasValue(1)) {
                        int resourceId = values.getResourceId(1, 0);
                        if (resourceId != 0) {
                            try {
                                compoundButton.setButtonDrawable(CornerTreatment.getDrawable(compoundButton.getContext(), resourceId));
                                drawableSet = true;
                            } catch (Resources.NotFoundException ignored) {
                            }
                        }
                    }
                    // Fall back to the other drawable attribute when the first is absent or cannot be loaded
                    if (!drawableSet && values.hasValue(0)) {
                        int resourceId = values.getResourceId(0, 0);
                        if (resourceId != 0) {
                            compoundButton.setButtonDrawable(CornerTreatment.getDrawable(compoundButton.getContext(), resourceId));
                        }
                    }
                    if (values.hasValue(2)) {
                        ButtonTintCompat.setButtonTintList(compoundButton, values.getColorStateList(2));
                    }
                    if (values.hasValue(3)) {
                        ButtonTintCompat.setButtonTintMode(compoundButton, PorterDuffHelper.parseTintMode(values.getInt(3, -1), null));
                    }
                } finally {
                    values.recycle();
                }
                return;
            }
        }
    }

    public final void applyCheckMarkTint() {
        TextView textView = this.view;
        Drawable checkMarkDrawable = ((CheckedTextView) textView).getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable drawableMutate = AccountConfig.wrapDrawable(checkMarkDrawable).mutate();
                if (this.hasTintList) {
                    DrawableTint.setTintList(drawableMutate, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableTint.setTintMode(drawableMutate, this.tintMode);
                }
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(((CheckedTextView) textView).getDrawableState());
                }
                ((CheckedTextView) textView).setCheckMarkDrawable(drawableMutate);
            }
        }
    }

    public final void applyButtonTint() {
        Drawable drawableMutate;
        TextView textView = this.view;
        Drawable buttonDrawable = CertificateCleaner.getButtonDrawable((CompoundButton) textView);
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                drawableMutate = AccountConfig.wrapDrawable(buttonDrawable).mutate();
                if (this.hasTintList) {
                    DrawableTint.setTintList(drawableMutate, this.tintList);
                }
                if (this.hasTintMode) {
                    DrawableTint.setTintMode(drawableMutate, this.tintMode);
                }
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(((CompoundButton) textView).getDrawableState());
                }
                ((CompoundButton) textView).setButtonDrawable(drawableMutate);
            }
        }
    }
}
