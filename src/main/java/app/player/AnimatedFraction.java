package app.player;

/**
 * Holds how far an animation has run, from 0 to 1, as AlphaFractionUpdater last stored it.
 */
public final class AnimatedFraction {
    public float fraction;
}
