/*
 * Keys of a multimap over a SortedMap, exposed as a SortedSet: comparator, first and last read
 * straight from the backing map, and each range set wraps the matching range view of that map with
 * the same multimap, so a range set stays tied to the same multimap.
 */
package app.player;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Guava's AbstractMapBasedMultimap.SortedKeySet (package-private there): the key set of a
 * multimap over a SortedMap, with range views over ranges of that map.
 */
public class SortedKeySet extends MultimapKeySet implements SortedSet {
    public SortedKeySet(AbstractMapBasedMultimap multimap, SortedMap sortedMap) {
        super(multimap, sortedMap);
    }

    public SortedMap sortedMap() {
        return (SortedMap) this.map;
    }

    @Override
    public Comparator comparator() {
        return sortedMap().comparator();
    }

    @Override
    public Object first() {
        // On an empty map firstKey throws NoSuchElementException, as SortedSet.first requires.
        return sortedMap().firstKey();
    }

    @Override
    public Object last() {
        return sortedMap().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        // toElement itself is excluded, as in headMap.
        return new SortedKeySet(this.multimap, sortedMap().headMap(toElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySet(this.multimap, sortedMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySet(this.multimap, sortedMap().tailMap(fromElement));
    }
}
