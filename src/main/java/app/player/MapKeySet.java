/*
 * Key-set view that reads and removes straight through to the wrapped ArrayMap, so changes show on
 * both sides. Only add and addAll throw. Iteration is handed to AdapterHolder over the same map.
 * hashCode and equals follow the Set contract, so this view can equal any other Set with the same
 * keys.
 */
package app.player;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import androidx.collection.ArrayMap;

/** Live view of the keys of an {@link ArrayMap}; adding keys is not supported. */
public final class MapKeySet implements Set {

    public final ArrayMap map;


    public MapKeySet(ArrayMap map) {
        this.map = map;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        ArrayMap map = this.map;
        // A single index lookup serves both the presence test and removeAt, so the map is not
        // searched twice.
        int index = map.indexOfKey(o);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final Object[] toArray() {
        ArrayMap map = this.map;
        // Keys are copied in the map's index order into a new array, which later map changes do
        // not alter.
        int sz = map.size();
        Object[] ret = new Object[sz];
        for (int i = 0; i < sz; i++) {
            ret[i] = map.keyAt(i);
        }
        return ret;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Delegating to the map's own keySet gives the standard typed-array behaviour, including
        // allocating a larger array when the given one is too small.
        return map.keySet().toArray(array);
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean containsAll(Collection collection) {
        ArrayMap map = this.map;
        for (Object o : collection) {
            if (!map.containsKey(o))
                return false;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ArrayMap map = this.map;
        // The result comes from the size change, so keys that are absent or repeated in the
        // collection do not count as removals.
        int oldSize = map.size();
        for (Object o : collection) {
            map.remove(o);
        }
        return oldSize != map.size();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return map.retainAll(collection);
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Iterator iterator() {
        return new AdapterHolder(map, 0);
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        ArrayMap map = this.map;
        // A null key adds 0, and summation makes order irrelevant: keys hashing to 3 and 5 give 8
        // whatever their positions.
        for (int i = map.size() - 1; i >= 0; i--) {
            Object key = map.keyAt(i);
            hash += key == null ? 0 : key.hashCode();
        }
        return hash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof Set) {
            Set<?> set = (Set<?>) o;
            // An exception thrown during the size or containment check makes equals return false
            // instead of propagating.
            try {
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }
}
