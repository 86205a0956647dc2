package app.player;

/**
 * Where a carousel's items may reach along one axis (material's CarouselOrientationHelper,
 * package-private there): orientation is the axis, getParentRight() the far edge of the parent.
 */
public abstract class CarouselBoundsHelper {
    public final int orientation;

    public CarouselBoundsHelper(int orientation) {
        this.orientation = orientation;
    }

    public abstract int getParentRight();
}
