/*
 * Answers navigation queries by forwarding to the matching key methods of the NavigableMap in map.
 * Each range or descending view is a new NavigableKeySet over one of that map's own views, sharing
 * the same multimap. pollFirst and pollLast remove through this set's iterators.
 */
package app.player;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

/**
 * Navigable view of the keys of a NavigableMap held by the multimap. Range and descending views
 * wrap views of the same map, so changes in one show in the others.
 */
public final class NavigableKeySet extends SortedKeySet implements NavigableSet {
    public final AbstractMapBasedMultimap multimap;

    public NavigableKeySet(AbstractMapBasedMultimap multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.multimap = multimap;
    }

    @Override
    public final NavigableMap sortedMap() {
        // The cast holds because the constructor only accepts a NavigableMap.
        return (NavigableMap) map;
    }

    @Override
    public final Object ceiling(Object e) {
        // ceiling, floor, higher and lower return null when no key qualifies, as the NavigableMap
        // key methods do.
        return sortedMap().ceilingKey(e);
    }

    @Override
    public final Iterator descendingIterator() {
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        // descendingMap is a view, so the reversed set still writes through to the same map.
        return new NavigableKeySet(this.multimap, sortedMap().descendingMap());
    }

    @Override
    public final Object floor(Object e) {
        return sortedMap().floorKey(e);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        return new NavigableKeySet(this.multimap, sortedMap().headMap(toElement, inclusive));
    }

    @Override
    public final Object higher(Object e) {
        return sortedMap().higherKey(e);
    }

    @Override
    public final Object lower(Object e) {
        return sortedMap().lowerKey(e);
    }

    @Override
    public final Object pollFirst() {
        Iterator it = iterator();
        // An empty set gives null rather than throwing, as NavigableSet requires.
        Object result = null;
        if (it.hasNext()) {
            result = it.next();
            it.remove();
        }
        return result;
    }

    @Override
    public final Object pollLast() {
        // Works like pollFirst, but takes from the high end through the descending view.
        Iterator it = descendingIterator();
        Object result = null;
        if (it.hasNext()) {
            result = it.next();
            it.remove();
        }
        return result;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        // Bounds out of order, or outside an existing range view, make the map throw
        // IllegalArgumentException.
        return new NavigableKeySet(this.multimap, sortedMap().subMap(fromElement, fromInclusive, toElement, toInclusive));
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        return new NavigableKeySet(this.multimap, sortedMap().tailMap(fromElement, inclusive));
    }

    /**
     * The SortedSet forms keep SortedSet's rules: headSet excludes its bound, tailSet includes it,
     * and subSet includes from and excludes to.
     */
    @Override
    public final SortedSet headSet(Object toElement) {
        return headSet(toElement, false);
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return tailSet(fromElement, true);
    }
}
