package app.player;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;

import java.util.WeakHashMap;

/**
 * Helpers for dragging and swiping items: raising a dragged view, converting direction flags and
 * scrolling at the edges.
 */
public abstract class ItemTouchUtil {
    public static final ScaledInterpolator timeInterpolator = new ScaledInterpolator(1);
    public static final ScaledInterpolator distanceInterpolator = new ScaledInterpolator(2);
    public int cachedMaxScrollSpeed;
    public int defaultDragFlags;
    public int defaultSwipeFlags;

    /**
     * Undoes onChildDraw. It restores the elevation saved in the tag, if any, and clears the tag
     * so the next drag saves a fresh value. It also resets the translation to zero.
     */
    public static void clearView(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, ((Float) tag).floatValue());
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    // Turns relative (start/end) direction flags into absolute (left/right) ones for the layout direction.
    public static int convertToAbsoluteDirection(int i, int i2) {
        // Flags outside the mask go into i4 and pass through unchanged. Input with no masked bits
        // is returned as it is.
        int i3 = i & 3158064;
        if (i3 != 0) {
            int i4 = i & (~i3);
            int i5;
            // When i2 is 0, the masked bits shift down two places. Any other value shifts them
            // down one, keeps what fell outside the mask, and shifts what is still inside down two
            // more.
            if (i2 == 0) {
                i5 = i3 >> 2;
            } else {
                int i6 = i3 >> 1;
                i4 |= (-3158065) & i6;
                i5 = (i6 & 3158064) >> 2;
            }
            return i4 | i5;
        }
        return i;
    }

    // Turns absolute (left/right) direction flags into relative (start/end) ones for the layout direction.
    public static int convertToRelativeDirection(int i, int i2) {
        // This mirrors convertToAbsoluteDirection with left shifts. Input with no masked bits is
        // returned unchanged.
        int i3 = i & 789516;
        if (i3 != 0) {
            int i4 = i & (~i3);
            int i5;
            if (i2 == 0) {
                i5 = i3 << 2;
            } else {
                int i6 = i3 << 1;
                i4 |= (-789517) & i6;
                i5 = (i6 & 789516) << 2;
            }
            return i4 | i5;
        }
        return i;
    }

    /**
     * On an active drag (z), the view is raised 1 above the highest elevation among the other
     * children. Its previous elevation is stored in the tag for clearView. The null-tag check
     * stops later frames from overwriting the saved value.
     */
    public static void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, boolean z) {
        View view = viewHolder.itemView;
        if (z) {
            if (view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                Float valueOf = Float.valueOf(ViewCompat.getElevation(view));
                int childCount = recyclerView.getChildCount();
                float f4 = 0.0f;
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != view) {
                        float i2 = ViewCompat.getElevation(childAt);
                        if (i2 > f4) {
                            f4 = i2;
                        }
                    }
                }
                ViewCompat.setElevation(view, f4 + 1.0f);
                view.setTag(R.id.item_touch_helper_previous_elevation, valueOf);
            }
        }
        view.setTranslationX(f);
        view.setTranslationY(f2);
    }

    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int i, int i2, long j) {
        int i3 = this.cachedMaxScrollSpeed;
        boolean z = true;
        // A value of -1 means the limit has not been read yet, so the dimension resource is loaded
        // once and cached.
        if (i3 == -1) {
            this.cachedMaxScrollSpeed = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int i4 = this.cachedMaxScrollSpeed;
        int abs = Math.abs(i2);
        int signum = (int) Math.signum(i2);
        // This is the overshoot ratio, capped at 1. For example, i = 200 and i2 = 50 give 0.25.
        float min = Math.min(1.0f, (abs * 1.0f) / i);
        int interpolation = (int) (distanceInterpolator.getInterpolation(min) * (signum * i4));
        float f = 1.0f;
        // The time factor grows from 0 to 1 over the first 2000 ms and then stays at 1. For
        // example, j = 500 gives 0.25 before interpolation.
        if (j > 2000) {
            z = false;
        }
        if (z) {
            f = ((float) j) / 2000.0f;
        }
        int interpolation2 = (int) (timeInterpolator.getInterpolation(f) * interpolation);
        // The result is never 0. A zero result becomes a step of 1 toward the sign of i2, and i2
        // of 0 gives -1.
        if (interpolation2 != 0) {
            return interpolation2;
        }
        return i2 > 0 ? 1 : -1;
    }
}
