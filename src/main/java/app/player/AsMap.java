package app.player;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Guava's AbstractMapBasedMultimap.AsMap (package-private there): the multimap seen as a map from
 * each key to a live view of its values. map is the multimap's own map or a range of it
 * (SortedAsMap); removing a key here removes its values from the multimap.
 */
public class AsMap extends AbstractMap {
    public final AbstractMapBasedMultimap multimap;
    public final transient Map map;

    public AsMap(AbstractMapBasedMultimap multimap, Map map) {
        this.multimap = multimap;
        this.map = map;
    }

    /** The entry of the backing map with its value wrapped as the multimap's live view. */
    public final Map.Entry wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        return new ImmutableEntry(key, this.multimap.get(key));
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new MultiViewIterator(AsMap.this);
            }

            @Override
            public int size() {
                return AsMap.this.map.size();
            }

            @Override
            public boolean contains(Object o) {
                return AsMap.this.map.entrySet().contains(o);
            }

            @Override
            public boolean remove(Object o) {
                if (!contains(o)) {
                    return false;
                }
                AsMap.this.remove(((Map.Entry) o).getKey());
                return true;
            }
        };
    }

    @Override
    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        return this.map.get(key) == null ? null : this.multimap.get(key);
    }

    @Override
    public Set keySet() {
        return this.multimap.createKeySet();
    }

    @Override
    public int size() {
        return this.map.size();
    }

    /** The removed values, copied into a fresh collection; the multimap's count drops by them. */
    @Override
    public Object remove(Object key) {
        Collection collection = (Collection) this.map.remove(key);
        if (collection == null) {
            return null;
        }
        Collection output = this.multimap.createCollection();
        output.addAll(collection);
        this.multimap.totalSize -= collection.size();
        collection.clear();
        return output;
    }

    @Override
    public void clear() {
        if (this.map == this.multimap.map) {
            this.multimap.clear();
        } else {
            Iterator it = new MultiViewIterator(this);
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        return this == object || this.map.equals(object);
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public String toString() {
        return this.map.toString();
    }
}
