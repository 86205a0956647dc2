package app.player;

/**
 * A carousel layout manager whose axis helper is reachable as orientationHelper (material's
 * CarouselLayoutManager keeps it private); it follows each orientation change.
 */
public class CarouselLayoutManager extends com.google.android.material.carousel.CarouselLayoutManager {
    public CarouselOrientationHelper orientationHelper;

    public CarouselLayoutManager() {
        super();
        if (this.orientationHelper == null) {
            this.orientationHelper = new CarouselOrientationHelper(getOrientation(), this);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientationHelper = new CarouselOrientationHelper(orientation, this);
    }
}
