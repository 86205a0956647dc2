package app.player;

/**
 * Base type of DefaultPlayerBase. The copies use no member of it, so it only gives the type.
 */
public abstract class BaseWrapper {
}
