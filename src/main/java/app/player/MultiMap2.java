package app.player;

/**
 * Guava's ImmutableMultimap as FlatteningIterator reads it (its map field is package-private
 * there): an immutable map from each key to the immutable collection of its values.
 */
public abstract class MultiMap2 {
    public final transient ImmutableMap map;

    public MultiMap2(ImmutableMap map) {
        this.map = map;
    }
}
