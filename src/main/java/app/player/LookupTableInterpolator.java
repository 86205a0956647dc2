/*
 * Maps t to a value by linear interpolation between table samples spaced stepSize apart. The table
 * needs at least two entries, and t outside (0, 1) returns 0 or 1 whatever the table ends hold.
 */
package app.player;

import android.view.animation.Interpolator;

// Linearly interpolates between evenly spaced samples of a lookup table.
public abstract class LookupTableInterpolator implements Interpolator {

    public final float[] values;

    public final float stepSize;

    public LookupTableInterpolator(float[] table) {
        this.values = table;
        this.stepSize = 1.0f / (table.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        if (t >= 1.0f) {
            return 1.0f;
        }
        if (t <= 0.0f) {
            return 0.0f;
        }
        float[] table = this.values;
        // Capping at length - 2 keeps index + 1 in range. With five values the step is 0.25, and
        // for t = 0.6 the index is 2 with fraction 0.4 toward table[3].
        int index = Math.min((int) ((table.length - 1) * t), table.length - 2);
        float step = this.stepSize;
        return ((t - (index * step)) / step) * (table[index + 1] - table[index]) + table[index];
    }
}
