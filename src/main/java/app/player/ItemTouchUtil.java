package app.player;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;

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
    public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Flags outside the mask go into result and pass through unchanged. Input with no masked bits
        // is returned as it is.
        int masked = flags & 3158064;
        if (masked != 0) {
            int result = flags & (~masked);
            int shifted;
            // When layoutDirection is 0, the masked bits shift down two places. Any other value shifts them
            // down one, keeps what fell outside the mask, and shifts what is still inside down two
            // more.
            if (layoutDirection == 0) {
                shifted = masked >> 2;
            } else {
                int half = masked >> 1;
                result |= (-3158065) & half;
                shifted = (half & 3158064) >> 2;
            }
            return result | shifted;
        }
        return flags;
    }

    // Turns absolute (left/right) direction flags into relative (start/end) ones for the layout direction.
    public static int convertToRelativeDirection(int flags, int layoutDirection) {
        // This mirrors convertToAbsoluteDirection with left shifts. Input with no masked bits is
        // returned unchanged.
        int masked = flags & 789516;
        if (masked != 0) {
            int result = flags & (~masked);
            int shifted;
            if (layoutDirection == 0) {
                shifted = masked << 2;
            } else {
                int half = masked << 1;
                result |= (-789517) & half;
                shifted = (half & 789516) << 2;
            }
            return result | shifted;
        }
        return flags;
    }

    /**
     * On an active drag (isCurrentlyActive), the view is raised 1 above the highest elevation among the other
     * children. Its previous elevation is stored in the tag for clearView. The null-tag check
     * stops later frames from overwriting the saved value.
     */
    public static void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        if (isCurrentlyActive) {
            if (view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                Float originalElevation = Float.valueOf(ViewCompat.getElevation(view));
                int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != view) {
                        float elevation = ViewCompat.getElevation(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                ViewCompat.setElevation(view, maxElevation + 1.0f);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    public final int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, long msSinceStartScroll) {
        int cachedSpeed = this.cachedMaxScrollSpeed;
        boolean accelerating = true;
        // A value of -1 means the limit has not been read yet, so the dimension resource is loaded
        // once and cached.
        if (cachedSpeed == -1) {
            this.cachedMaxScrollSpeed = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.cachedMaxScrollSpeed;
        int absOutOfBounds = Math.abs(viewSizeOutOfBounds);
        int direction = (int) Math.signum(viewSizeOutOfBounds);
        // This is the overshoot ratio, capped at 1. For example, viewSize = 200 and viewSizeOutOfBounds = 50 give 0.25.
        float outOfBoundsRatio = Math.min(1.0f, (absOutOfBounds * 1.0f) / viewSize);
        int cappedScroll = (int) (distanceInterpolator.getInterpolation(outOfBoundsRatio) * (direction * maxScroll));
        float timeRatio = 1.0f;
        // The time factor grows from 0 to 1 over the first 2000 ms and then stays at 1. For
        // example, msSinceStartScroll = 500 gives 0.25 before interpolation.
        if (msSinceStartScroll > 2000) {
            accelerating = false;
        }
        if (accelerating) {
            timeRatio = ((float) msSinceStartScroll) / 2000.0f;
        }
        int value = (int) (timeInterpolator.getInterpolation(timeRatio) * cappedScroll);
        // The result is never 0. A zero result becomes a step of 1 toward the sign of viewSizeOutOfBounds, and viewSizeOutOfBounds
        // of 0 gives -1.
        if (value != 0) {
            return value;
        }
        return viewSizeOutOfBounds > 0 ? 1 : -1;
    }
}
