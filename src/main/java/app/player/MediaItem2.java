package app.player;

/**
 * The item that ItemDataView binds and ItemFilter tests, used only as a type.
 */
public interface MediaItem2 {
}
