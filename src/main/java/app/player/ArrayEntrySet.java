/*
 * Presents the entries of a map backed by one flat array of alternating keys and values as an
 * immutable set. Iteration builds a fresh ImmutableEntry for each pair index i from slots 2i and
 * 2i+1. Membership asks the map for the entry's key and compares the values. The map and the array
 * are the references handed to the constructor, and size limits how many pairs are read.
 */
package app.player;

import java.util.Iterator;
import java.util.Map;

import com.google.common.collect.UnmodifiableIterator;

/**
 * Guava's RegularImmutableMap.EntrySet (package-private there): the entries of an
 * RegularImmutableMap, built from its array of alternating keys and values.
 */
public final class ArrayEntrySet extends ImmutableSet {
    public final transient RegularImmutableMap map;
    public final transient Object[] alternatingKeysAndValues;
    /**
     * Counts pairs, not array slots: a size of 3 reads slots 0 to 5.
     */
    public final transient int size;

    public ArrayEntrySet(RegularImmutableMap map, Object[] alternatingKeysAndValues, int size) {
        this.map = map;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    @Override
    public final Iterator iterator() {
        return new UnmodifiableIterator() {
            int index;

            @Override
            public boolean hasNext() {
                return this.index < size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                int i = this.index++;
                // Pair 1, for example, takes its key from slot 2 and its value from slot 3.
                return new ImmutableEntry(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]);
            }
        };
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null value never matches, so an entry whose key the map lacks (get returning null)
            // is rejected; equals is called on the given entry's value.
            return value != null && value.equals(this.map.get(key));
        }
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
