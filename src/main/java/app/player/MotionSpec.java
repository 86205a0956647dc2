/*
 * Builds animation timings and value holders from an animator resource, with both keyed by the
 * animated property's name. createFromResource loads the resource and opens one level of
 * AnimatorSet. createSpecFromAnimators then records each ObjectAnimator's delay, duration,
 * interpolator and repeat settings as a MotionTiming. Equality and hashing use timings alone, so
 * two specs with equal timings but different value holders compare equal.
 */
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

public final class MotionSpec {
    /**
     * Both maps are keyed by property name. A second animator for the same property replaces the
     * first one's entry in each map.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap();
    public final SimpleArrayMap propertyValues = new SimpleArrayMap();

    /**
     * Returns null when inflation fails or yields null. Only direct children of an AnimatorSet are
     * read. A nested set or other non-ObjectAnimator makes createSpecFromAnimators throw, which the
     * catch turns into null.
     */
    public static MotionSpec createFromResource(Context context, int animatorResId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, animatorResId);
            if (animator instanceof AnimatorSet) {
                return createSpecFromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(animator);
                return createSpecFromAnimators(arrayList);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Every element must be an ObjectAnimator. The first one that is not throws
     * IllegalArgumentException, and the partly built spec is discarded. An empty list yields a
     * spec with both maps empty.
     */
    public static MotionSpec createSpecFromAnimators(ArrayList animators) {
        MotionSpec spec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            PropertyValuesHolder[] values = objectAnimator.getValues();
            spec.propertyValues.put(objectAnimator.getPropertyName(), values);
            String propertyName = objectAnimator.getPropertyName();
            long delay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Map platform interpolators to the shared instances; unknown ones are kept as they are
            if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
            }
            MotionTiming timing = new MotionTiming();
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = delay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(propertyName, timing);
        }
        return spec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        // propertyValues is left out here and in hashCode alike, which keeps hashCode consistent
        // with equals.
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // The hex identity hash tells apart instances whose timings are equal.
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
