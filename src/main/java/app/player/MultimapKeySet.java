/*
 * Exposes the multimap's keys as a set backed by the given map, and lowers the multimap's
 * totalSize whenever keys leave through remove.
 */
package app.player;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Guava's AbstractMapBasedMultimap.KeySet (package-private there): the keys of a multimap's map;
 * removing a key removes all its values from the multimap.
 */
public class MultimapKeySet extends AbstractSet {
    public final AbstractMapBasedMultimap multimap;
    public final Map map;

    public MultimapKeySet(AbstractMapBasedMultimap multimap, Map map) {
        this.multimap = multimap;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new MultiViewIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public boolean remove(Object key) {
        // The removed collection is cleared as well as unlinked, so anything still holding it sees
        // it empty. totalSize drops by its size: a key with 3 values lowers it by 3.
        Collection collection = (Collection) this.map.remove(key);
        int count = 0;
        if (collection != null) {
            count = collection.size();
            collection.clear();
            this.multimap.totalSize -= count;
        }
        // An absent key, or one mapped to an empty collection, returns false, though the empty one
        // is still unlinked.
        return count > 0;
    }

    @Override
    public void clear() {
        Iterator it = iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        return this == object || this.map.keySet().equals(object);
    }

    @Override
    public int hashCode() {
        return this.map.keySet().hashCode();
    }
}
