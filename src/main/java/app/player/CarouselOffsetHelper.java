package app.player;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetHelper extends CarouselBoundsHelper {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetHelper(int axis, CarouselLayoutManager layoutManager, int mode) {
        super(axis);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getExtent() {
        // Mode 0 subtracts the layout manager's H() from n; every other mode returns n unchanged.
        switch (this.mode) {
            case 0:
                final androidx.recyclerview.widget.e layoutManager = this.layoutManager;
                return layoutManager.n - layoutManager.H();
            default:
                return this.layoutManager.n;
        }
    }
}
