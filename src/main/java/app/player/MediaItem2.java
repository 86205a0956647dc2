package app.player;

/**
 * The item that ItemDataView binds and ItemFilter tests. The copies use it only as a type.
 */
public interface MediaItem2 {
}
