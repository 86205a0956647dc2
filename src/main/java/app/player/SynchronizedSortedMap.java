package app.player;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * SortedMap view over a multimap's map. Range views and the key set are built with the same mutex
 * object as this map.
 */
public class SynchronizedSortedMap extends AsMap implements SortedMap {
    public SortedSet sortedKeySet;
    public final AbstractMapBasedMultimap mutex;

    public SynchronizedSortedMap(AbstractMapBasedMultimap multimap, SortedMap sortedMap) {
        super(multimap, sortedMap);
        this.mutex = multimap;
    }

    @Override // java.util.SortedMap
    public final Comparator comparator() {
        return delegate().comparator();
    }

    public SortedSet createKeySet() {
        return new SynchronizedSortedSet(this.mutex, delegate());
    }

    /**
     * Created on the first call and then reused.
     */
    public SortedSet getSortedKeySet() {
        SortedSet sortedSet = this.sortedKeySet;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet createKeySet = createKeySet();
        this.sortedKeySet = createKeySet;
        return createKeySet;
    }

    public SortedMap delegate() {
        return (SortedMap) this.map;
    }

    @Override // java.util.SortedMap
    public final Object firstKey() {
        // Follows the SortedMap contract, so an empty map throws NoSuchElementException.
        return delegate().firstKey();
    }

    @Override // java.util.SortedMap
    public SortedMap headMap(Object obj) {
        // The range views wrap the delegate's live views, so writes through them reach this map.
        return new SynchronizedSortedMap(this.mutex, delegate().headMap(obj));
    }

    @Override // java.util.Map
    public Set keySet() {
        return getSortedKeySet();
    }

    @Override // java.util.SortedMap
    public final Object lastKey() {
        return delegate().lastKey();
    }

    @Override // java.util.SortedMap
    public SortedMap subMap(Object obj, Object obj2) {
        return new SynchronizedSortedMap(this.mutex, delegate().subMap(obj, obj2));
    }

    @Override // java.util.SortedMap
    public SortedMap tailMap(Object obj) {
        return new SynchronizedSortedMap(this.mutex, delegate().tailMap(obj));
    }
}
