/*
 * Marks a wrapped multimap value list as RandomAccess; its behaviour comes from WrappedList
 * through the pass-through constructor.
 */
package app.player;

import java.util.List;
import java.util.RandomAccess;

/**
 * Guava's AbstractMapBasedMultimap.RandomAccessWrappedList: a WrappedList over a RandomAccess list.
 */
public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(AbstractMapBasedMultimap multimap, Object key, List list, WrappedCollection ancestor) {
        super(multimap, key, list, ancestor);
    }
}
