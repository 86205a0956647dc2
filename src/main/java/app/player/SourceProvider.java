package app.player;

/**
 * Supplies the ViewModelStore that callers should read from.
 */
public interface SourceProvider {
    ViewModelStore getViewModelStore();
}
