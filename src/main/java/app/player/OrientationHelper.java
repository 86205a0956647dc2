package app.player;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {
    public static final int INVALID_SIZE = Integer.MIN_VALUE;

    /**
     * Integer.MIN_VALUE marks the total space as unrecorded, so a recorded total space must never be that value
     * itself.
     */
    public int lastTotalSpace = Integer.MIN_VALUE;
    public final Rect tempRect = new Rect();
    public final RecyclerView.LayoutManager layoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Only orientations 0 and 1 are accepted; any other value throws instead of falling back to a
     * default.
     */
    public static CarouselAxisHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new CarouselAxisHelper(layoutManager, 0);
            case 1:
                return new CarouselAxisHelper(layoutManager, 1);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Returns the change of the total space relative to lastTotalSpace, or 0 while lastTotalSpace is unset.
     */
    public final int getTotalSpaceChange() {
        return INVALID_SIZE == lastTotalSpace ? 0 : getTotalSpace() - lastTotalSpace;
    }

    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedStart(View child);

    public abstract int getDecoratedEnd(View child);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getViewEnd(View view);

    public abstract int getViewStart(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getTotalSpace();

}
