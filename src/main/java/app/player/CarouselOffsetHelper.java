/*
 * Supplies the parent's right edge along a carousel axis: the layout manager's width, less its
 * right padding when mode is 0.
 */
package app.player;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetHelper extends CarouselBoundsHelper {
    /**
     * Fixed at construction; picks the getParentRight formula.
     */
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetHelper(int axis, CarouselLayoutManager layoutManager, int mode) {
        super(axis);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getParentRight() {
        // Mode 0 subtracts the right padding from the width; every other mode returns the width.
        switch (this.mode) {
            case 0:
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }
}
