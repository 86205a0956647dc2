package app.player;

/**
 * A carousel layout manager whose axis helper is reachable as p (material's CarouselLayoutManager
 * keeps it private); p follows each orientation change.
 */
public class CarouselLayoutManager extends com.google.android.material.carousel.CarouselLayoutManager {
    public CarouselOrientation p;

    public CarouselLayoutManager() {
        super();
        if (this.p == null) {
            this.p = new CarouselOrientation(getOrientation(), this);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.p = new CarouselOrientation(orientation, this);
    }
}
