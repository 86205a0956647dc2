package app.player;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import com.google.android.material.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Per-property timing and value holders, keyed by property name and taken from ObjectAnimators.
 */
public final class PropertyAnimatorSpec {
    public final SimpleArrayMap timings = new SimpleArrayMap();
    public final SimpleArrayMap animators = new SimpleArrayMap();

    /**
     * Returns null when inflation fails or yields null. Only direct children of an AnimatorSet are
     * read. A nested set or other non-ObjectAnimator makes fromAnimators throw, which the catch
     * turns into null.
     */
    public static PropertyAnimatorSpec fromResource(Context context, int animatorResId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(animator);
                return fromAnimators(arrayList);
            }
            return null;
        } catch (Exception unused) {
            Integer.toHexString(animatorResId);
            return null;
        }
    }

    /**
     * Every entry must be an ObjectAnimator or IllegalArgumentException is thrown. If two
     * animators share a property name, the later one replaces the earlier in both maps.
     */
    public static PropertyAnimatorSpec fromAnimators(ArrayList arrayList) {
        PropertyAnimatorSpec propertyAnimatorSpec = new PropertyAnimatorSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            PropertyValuesHolder[] values = objectAnimator.getValues();
            propertyAnimatorSpec.animators.put(objectAnimator.getPropertyName(), values);
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Map platform interpolators to the shared instances; unknown ones are kept as they are
            if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                // A null interpolator is treated like the platform default, accelerate-decelerate.
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
            }
            TimingSpec timingSpec = new TimingSpec();
            timingSpec.repeatCount = 0;
            timingSpec.repeatMode = 1;
            timingSpec.startDelay = startDelay;
            timingSpec.duration = duration;
            timingSpec.interpolator = interpolator;
            timingSpec.repeatCount = objectAnimator.getRepeatCount();
            timingSpec.repeatMode = objectAnimator.getRepeatMode();
            propertyAnimatorSpec.timings.put(propertyName, timingSpec);
        }
        return propertyAnimatorSpec;
    }

    /**
     * Equality and hash use only timings. Two specs with equal timings but different value holders
     * compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PropertyAnimatorSpec)) {
            return false;
        }
        return this.timings.equals(((PropertyAnimatorSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + PropertyAnimatorSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
