package app.player;

/**
 * A check box whose icon animates between states (MaterialCheckBox keeps its icon tint list and
 * checked state private); state is what AnimatedTintCallback tints the icon with.
 */
public final class VectorDrawableCompat {
    public final VectorDrawableState state = new VectorDrawableState();
}
