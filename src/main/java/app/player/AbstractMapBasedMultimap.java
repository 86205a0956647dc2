/*
 * Stores a multimap as a map from each key to a collection of its values, with the collection type
 * chosen by subclasses through createCollection. The backing map must start empty, and put and
 * clear keep totalSize equal to the number of values they have added and removed, so size()
 * answers without walking the map. The entries, values and asMap views are built once on first
 * request and cached in inherited fields. Entries and values share one iterator class and one view
 * class, told apart by a mode flag of 1 for entries and 0 for values.
 */
package app.player;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

import com.google.common.collect.Multimap;

/** {@link Multimap} implementation backed by a {@link Map}. */
public abstract class AbstractMapBasedMultimap extends AbstractMultimap implements Multimap, Serializable {
    /** The backing map mapping keys to collections of values. */
    public final transient Map map;

    /**
     * Running count of values: put raises it by one per accepted value, and clear resets it to
     * zero.
     */
    public transient int totalSize;

    public AbstractMapBasedMultimap(Map map) {
        // A non-empty map would hold values that totalSize never counted, so it is refused.
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.map = map;
    }

    // Views

    @Override
    public final Collection entries() {
        Collection result = this.entries;
        if (result == null) {
            result = this.createEntries();
            this.entries = result;
        }

        return result;
    }

    @Override
    public final Map asMap() {
        Map result = this.asMap;
        if (result == null) {
            result = this.createAsMap();
            this.asMap = result;
        }

        return result;
    }

    // Misc.

    @Override
    public final void clear() {
        // Each value collection is emptied before the map is cleared, so any wrapper still holding
        // one of them sees it empty too.
        for (Collection collection : (Collection<Collection>) this.map.values()) {
            collection.clear();
        }

        this.map.clear();
        this.totalSize = 0;
    }

    @Override
    public final Iterator entryIterator() {
        return new MultimapIterator(this, 1);
    }

    @Override
    public final boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public final Iterator valueIterator() {
        return new MultimapIterator(this, 0);
    }

    public Map createAsMap() {
        return new AsMap(this, this.map);
    }

    public final Collection createEntries() {
        return new MultimapCollectionView(this, 1);
    }

    public Set createKeySet() {
        return new MultimapKeySet(this, this.map);
    }

    public final Collection createValues() {
        return new MultimapCollectionView(this, 0);
    }

    @Override
    public final boolean put(Object key, Object value) {
        Collection collection = (Collection) this.map.get(key);
        boolean changed = true;
        // A fresh collection enters the map only after its first add succeeds, so put never leaves
        // an empty collection under a key.
        if (collection == null) {
            Collection newCollection = createCollection();
            if (newCollection.add(value)) {
                this.totalSize++;
                this.map.put(key, newCollection);
            } else {
                throw new AssertionError("New Collection violated the Collection spec");
            }
        } else if (collection.add(value)) {
            this.totalSize++;
        } else {
            changed = false;
        }
        return changed;
    }

    public abstract Collection createCollection();

    @Override
    public final int size() {
        return this.totalSize;
    }

    @Override
    public final Collection values() {
        Collection result = this.values;
        if (result == null) {
            result = this.createValues();
            this.values = result;
        }

        return result;
    }

    @Override
    public final List get(Object key) {
        Collection collection = (Collection) this.map.get(key);
        // A missing key gets a new collection that is not stored in the map; the returned list
        // wraps it together with the key.
        if (collection == null) {
            collection = this.createCollection();
        }

        List list = (List) collection;
        return list instanceof RandomAccess
                ? new RandomAccessWrappedList(this, key, list, null)
                : new WrappedList(this, key, list, null);
    }
}
