package app.player;

/**
 * The group a ChainGroupListener is bound to. The copies use it only as a type.
 */
public interface ChainGroup {
}
