package app.player;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carousel layout manager's axis helper as its debug lines read it (material's
 * CarouselOrientationHelper): the orientation (0 horizontal), the layout manager, and the
 * parent's right edge, inside the right padding when horizontal.
 */
public final class CarouselOrientationHelper {
    public final int orientation;
    public final RecyclerView.LayoutManager layoutManager;
    public final CarouselOffsetHelper bounds;

    public CarouselOrientationHelper(int orientation, com.google.android.material.carousel.CarouselLayoutManager layoutManager) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
        this.bounds = new CarouselOffsetHelper(orientation, layoutManager, orientation == RecyclerView.HORIZONTAL ? 0 : 1);
    }

    public int getParentRight() {
        return this.bounds.getParentRight();
    }
}
