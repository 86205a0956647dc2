package app.player;

/**
 * Guava's RegularImmutableMap (package-private there), the map ImmutableMap's builder makes: the
 * keys and values kept alternately in one array, looked up in order.
 */
public final class RegularImmutableMap extends ImmutableMap {
    public final transient Object[] keysAndValues;
    public final transient int size;

    public RegularImmutableMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < this.size; i++) {
            if (key.equals(this.keysAndValues[2 * i])) {
                return this.keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
