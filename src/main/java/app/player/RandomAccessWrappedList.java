package app.player;

import java.util.List;
import java.util.RandomAccess;

/**
 * Guava's AbstractMapBasedMultimap.RandomAccessWrappedList: a WrappedList over a RandomAccess list.
 */
public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(MapBasedMultimap multimap, Object key, List list, MapBasedCollection ancestor) {
        super(multimap, key, list, ancestor);
    }
}
