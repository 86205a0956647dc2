/*
 * Holds one property's timing as plain public fields that MotionSpec.createSpecFromAnimators fills
 * in one by one. MotionSpec's equals and hashCode compare its timings map, so they rely on the
 * methods here.
 */
package app.player;

import android.animation.TimeInterpolator;

/**
 * When and how one property animates (material's MotionTiming, whose fields have no setters):
 * delay, duration, interpolator and repeats. Two timings are equal when all of these are.
 */
public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) obj;
        // Interpolators are compared by class alone, so two AccelerateInterpolators with different
        // factors count as equal. The interpolator must be non-null on both sides, which
        // createSpecFromAnimators ensures by mapping null to a shared instance.
        return this.delay == other.delay && this.duration == other.duration
                && this.repeatCount == other.repeatCount && this.repeatMode == other.repeatMode
                && this.interpolator.getClass().equals(other.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR of its high and low halves; a delay of 300 gives
        // 300.
        int result = (int) (this.delay ^ (this.delay >>> 32));
        result = (result * 31) + ((int) (this.duration ^ (this.duration >>> 32)));
        result = (result * 31) + this.interpolator.getClass().hashCode();
        result = (result * 31) + this.repeatCount;
        return (result * 31) + this.repeatMode;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getName() + '{' + Integer.toHexString(System.identityHashCode(this))
                + " delay: " + this.delay + " duration: " + this.duration + " interpolator: "
                + this.interpolator.getClass() + " repeatCount: " + this.repeatCount
                + " repeatMode: " + this.repeatMode + "}\n";
    }
}
