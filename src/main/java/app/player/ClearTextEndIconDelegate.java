/*
 * Controls the clear-text end icon of a text input layout, showing it only while the EditText or
 * the icon has focus and the text is not empty. initAnimators builds a show set that scales from
 * 0.8 to 1 and fades from 0 to 1 together, plus a separate fade-out for hiding.
 * animateIconVisibility switches between them and has to run after initAnimators, because it uses
 * both animator fields without null checks. One FocusListener serves both the EditText and the
 * icon, and clicks go to an IndexedAction bound to this delegate.
 */
package app.player;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.selvara.player2030.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public EditText editText;
    public final int showDuration;
    public final int hideDuration;
    public AnimatorSet animatorSet;
    public ValueAnimator fadeOutAnimator;
    public final IndexedAction clickListener = new IndexedAction(1, this);
    public final FocusListener focusListener = new FocusListener(this, 0);

    public ClearTextEndIconDelegate(EndCompoundLayout textInputLayout) {
        super(textInputLayout);
        Context ctx = textInputLayout.getContext();
        // Both durations read the same motionDurationShort3 theme attribute and differ only in the
        // fallback values passed, 100 and 150.
        this.showDuration = CertificateCleaner.resolveDuration(ctx, R.attr.motionDurationShort3, 100);
        this.hideDuration = CertificateCleaner.resolveDuration(ctx, R.attr.motionDurationShort3, 150);
        this.linearInterpolator = MotionUtils.resolveThemeInterpolator(ctx, R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
        this.emphasizedInterpolator = MotionUtils.resolveThemeInterpolator(ctx, R.attr.motionEasingEmphasizedInterpolator, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    @Override
    public final void setUp() {
        // With suffix text set, setUp does nothing and visibility follows
        // onSuffixVisibilityChanged, which acts only in that case.
        if (endLayout.suffixText != null) {
            return;
        }
        animateIconVisibility(shouldShowClearIcon());
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableResId() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // On attach, visibility is set directly from the current focus and text, without
        // animating.
        this.textInputLayout.setEndIconVisible(shouldShowClearIcon());
    }

    @Override
    public final void onSuffixVisibilityChanged(boolean visible) {
        if (endLayout.suffixText == null) {
            return;
        }
        animateIconVisibility(visible);
    }

    @Override
    public final void initAnimators() {
        // The scale part uses the emphasized interpolator with hideDuration, while both fades use
        // showDuration, so the two parts of the show set can end at different times.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(this.emphasizedInterpolator);
        scaleAnimator.setDuration(this.hideDuration);
        scaleAnimator.addUpdateListener(new AnimatorUpdateListener(this, 0));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.setInterpolator(this.linearInterpolator);
        fadeInAnimator.setDuration(this.showDuration);
        fadeInAnimator.addUpdateListener(new AnimatorUpdateListener(this, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.playTogether(scaleAnimator, fadeInAnimator);
        this.animatorSet.addListener(new ViewAnimationListener(this, 0));
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.setInterpolator(this.linearInterpolator);
        fadeOut.setDuration(this.showDuration);
        fadeOut.addUpdateListener(new AnimatorUpdateListener(this, 1));
        this.fadeOutAnimator = fadeOut;
        fadeOut.addListener(new ViewAnimationListener(this, 1));
    }

    @Override
    public final void tearDown() {
        EditText editText = this.editText;
        if (editText != null) {
            // The runnable is posted to the EditText's message queue, so it runs after the current
            // call returns rather than inside tearDown.
            editText.post(new DeferredRunnable(11, this));
        }
    }

    public final void animateIconVisibility(boolean show) {
        // sameState is true when the icon already has the requested visibility. The animation is
        // then started and ended at once, jumping to its final values without visible motion.
        boolean sameState = endLayout.isEndIconVisible() == show;
        // A show request while the show set is already running is ignored, so repeated focus or
        // text events do not restart it.
        if (show && !this.animatorSet.isRunning()) {
            this.fadeOutAnimator.cancel();
            this.animatorSet.start();
            if (sameState) {
                this.animatorSet.end();
                return;
            }
            return;
        }
        if (!show) {
            // Hiding first cancels any running show set, so the show set and the fade-out do not
            // run at the same time.
            this.animatorSet.cancel();
            this.fadeOutAnimator.start();
            if (sameState) {
                this.fadeOutAnimator.end();
            }
        }
    }

    public final boolean shouldShowClearIcon() {
        EditText editText = this.editText;
        // A focused field containing "a" shows the icon. Losing focus on both views, or clearing
        // the text, hides it. Before onEditTextAttached the result is false.
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}
