/*
 * Collects entries into a growing flat array. On build, it trims the array to the filled part,
 * checks the keys pairwise, and hands the array to RegularImmutableMap with the entry count.
 */
package app.player;

import java.util.Arrays;

/**
 * Guava's ImmutableMap.Builder as ImmutableMap uses it: entries holds the keys and
 * values alternately in the order they were put; build() refuses a key put twice.
 */
public final class MapBuilder {
    public Object[] entries;
    public int size;

    /**
     * The capacity counts entries, and each entry takes two slots.
     */
    public MapBuilder(int initialCapacity) {
        this.entries = new Object[2 * initialCapacity];
    }

    public final MapBuilder put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
        // needed counts slots: with size 3, one more entry needs 8. The array grows through
        // expandedCapacity only when that exceeds its length.
        int needed = 2 * (this.size + 1);
        if (needed > this.entries.length) {
            this.entries = Arrays.copyOf(this.entries, CollectUtils.expandedCapacity(this.entries.length, needed));
        }
        this.entries[2 * this.size] = key;
        this.entries[2 * this.size + 1] = value;
        this.size++;
        return this;
    }

    public final ImmutableMap build() {
        // Copying exactly 2 * size slots drops the unused capacity, and later puts to this builder
        // do not reach the built map.
        Object[] keysAndValues = Arrays.copyOf(this.entries, 2 * this.size);
        for (int i = 0; i < this.size; i++) {
            // Each key is compared with every earlier key, which is a quadratic check. The error
            // names both clashing entries.
            for (int j = 0; j < i; j++) {
                if (keysAndValues[2 * i].equals(keysAndValues[2 * j])) {
                    throw new IllegalArgumentException("Multiple entries with same key: "
                            + keysAndValues[2 * j] + "=" + keysAndValues[2 * j + 1] + " and "
                            + keysAndValues[2 * i] + "=" + keysAndValues[2 * i + 1]);
                }
            }
        }
        return new RegularImmutableMap(keysAndValues, this.size);
    }
}
