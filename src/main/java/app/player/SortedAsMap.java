/*
 * Adds SortedMap operations to the AsMap view by casting the wrapped map to SortedMap and
 * forwarding ordering queries to it. Range views wrap the backing map's own range views, so they
 * share entries with it. The sorted key set is created on the first keySet call and cached.
 */
package app.player;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * SortedMap view over a multimap's map. Range views and the key set are built over the same
 * multimap as this map.
 */
public class SortedAsMap extends AsMap implements SortedMap {
    /**
     * Null until getSortedKeySet first runs, then reused.
     */
    public SortedSet sortedKeySet;

    public SortedAsMap(AbstractMapBasedMultimap multimap, SortedMap sortedMap) {
        super(multimap, sortedMap);
    }

    @Override // java.util.SortedMap
    public final Comparator comparator() {
        return sortedMap().comparator();
    }

    /**
     * Non-final so subclasses can supply another key set type. getSortedKeySet calls it at most
     * once per instance.
     */
    public SortedSet createKeySet() {
        return new SortedKeySet(this.multimap, sortedMap());
    }

    public SortedSet getSortedKeySet() {
        SortedSet sortedSet = this.sortedKeySet;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet createKeySet = createKeySet();
        this.sortedKeySet = createKeySet;
        return createKeySet;
    }

    public SortedMap sortedMap() {
        // Instances built here receive a SortedMap in the constructor, so this cast holds for
        // them.
        return (SortedMap) this.map;
    }

    @Override // java.util.SortedMap
    public final Object firstKey() {
        // Throws NoSuchElementException on an empty map, as SortedMap specifies.
        return sortedMap().firstKey();
    }

    @Override // java.util.SortedMap
    public SortedMap headMap(Object toKey) {
        // toKey is exclusive, following SortedMap.headMap.
        return new SortedAsMap(this.multimap, sortedMap().headMap(toKey));
    }

    @Override // java.util.Map
    public Set keySet() {
        return getSortedKeySet();
    }

    @Override // java.util.SortedMap
    public final Object lastKey() {
        return sortedMap().lastKey();
    }

    @Override // java.util.SortedMap
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SortedAsMap(this.multimap, sortedMap().subMap(fromKey, toKey));
    }

    @Override // java.util.SortedMap
    public SortedMap tailMap(Object fromKey) {
        return new SortedAsMap(this.multimap, sortedMap().tailMap(fromKey));
    }
}
