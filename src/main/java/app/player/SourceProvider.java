package app.player;

/**
 * Supplies the ResourceRegistry that callers should read from.
 */
public interface SourceProvider {
    ResourceRegistry getSource();
}
