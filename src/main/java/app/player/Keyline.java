package app.player;

/**
 * One keyline of a carousel (material's KeylineState.Keyline, package-private there): where it
 * lies along the carousel's axis.
 */
public final class Keyline {
    public final float locOffset;

    public Keyline(float locOffset) {
        this.locOffset = locOffset;
    }
}
