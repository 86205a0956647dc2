/*
 * Keeps one key's view of a multimap in step with the map and with its value count. Each read
 * first calls refresh. For a root view, refresh re-reads the map's collection for the key when the
 * held one is empty; for a sub-view, it walks up to the root and checks that the parent still
 * holds the collection captured at construction. Each change adds the size difference to
 * multimap.totalSize. It then calls addToMap when the values went from none to some, or
 * removeIfEmpty after removals. Both of those pass up to the root, so only a root view ever writes
 * multimap.map.
 */
package app.player;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Guava's AbstractMapBasedMultimap.WrappedCollection (package-private there): a live view of the
 * values of one key. collection is the multimap's own collection for that key (or a part of the
 * ancestor's); a view of an empty key joins the map on its first value and leaves it again when
 * emptied, and every change keeps the multimap's totalSize right.
 */
public class WrappedCollection extends AbstractCollection {
    public final AbstractMapBasedMultimap multimap;
    public final Object key;
    /**
     * Replaced only by refresh on a root view, when the map holds a newer collection for the key.
     */
    public Collection collection;
    /**
     * Null for a root view; otherwise the view this one is a part of, and the one that addToMap
     * and removeIfEmpty pass their work to.
     */
    public final WrappedCollection ancestor;
    /**
     * The ancestor's collection at the moment this view was made; refresh throws
     * ConcurrentModificationException once the ancestor holds a different one.
     */
    public final Collection ancestorDelegate;

    public WrappedCollection(AbstractMapBasedMultimap multimap, Object key, Collection collection, WrappedCollection ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.collection = collection;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.collection;
    }

    /** Picks up the collection the map holds now when this view was left empty. */
    public final void refresh() {
        if (this.ancestor != null) {
            this.ancestor.refresh();
            // The ancestor's own refresh may have swapped its collection; this view's part would
            // then belong to a collection the map no longer uses, so reading fails instead of
            // returning stale values.
            if (this.ancestor.collection != this.ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.collection.isEmpty()) {
            Collection current = (Collection) this.multimap.map.get(this.key);
            if (current != null) {
                this.collection = current;
            }
        }
    }

    /** Takes the key out of the map once its values are gone. */
    public final void removeIfEmpty() {
        if (this.ancestor != null) {
            this.ancestor.removeIfEmpty();
        } else if (this.collection.isEmpty()) {
            // The root's whole collection decides, not this view's part, so a sub-view emptied
            // while the rest of the list has values leaves the key in place.
            this.multimap.map.remove(this.key);
        }
    }

    public final void addToMap() {
        if (this.ancestor != null) {
            this.ancestor.addToMap();
        } else {
            // Puts the root's collection under the key; callers do this only when a change took
            // the values from none to some.
            this.multimap.map.put(this.key, this.collection);
        }
    }

    @Override
    public int size() {
        refresh();
        return this.collection.size();
    }

    @Override
    public Iterator iterator() {
        refresh();
        return new MultiViewIterator(this);
    }

    @Override
    public boolean add(Object value) {
        refresh();
        // Read before adding, so the key goes into the map only on the first value: an empty view
        // taking "a" calls addToMap once, and a second add does not.
        boolean wasEmpty = this.collection.isEmpty();
        boolean changed = this.collection.add(value);
        if (changed) {
            // Counts only a real change; a collection that refuses the value returns false and
            // totalSize stays.
            this.multimap.totalSize++;
            if (wasEmpty) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public boolean addAll(Collection values) {
        // An empty argument returns before any refresh or map change.
        if (values.isEmpty()) {
            return false;
        }
        // size() also refreshes, so both sizes are taken on the same collection: adding 3 new
        // values to 2 gives 5 - 2 = 3 added to totalSize.
        int oldSize = size();
        boolean changed = this.collection.addAll(values);
        if (changed) {
            // The size difference is added rather than values.size(), so values the collection
            // skipped are not counted.
            this.multimap.totalSize += this.collection.size() - oldSize;
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public boolean contains(Object o) {
        refresh();
        return this.collection.contains(o);
    }

    @Override
    public boolean remove(Object o) {
        refresh();
        boolean changed = this.collection.remove(o);
        if (changed) {
            this.multimap.totalSize--;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection values) {
        if (values.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = this.collection.removeAll(values);
        if (changed) {
            // The difference is negative here: removing two of five values gives 3 - 5 = -2.
            this.multimap.totalSize += this.collection.size() - oldSize;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection values) {
        // Unlike removeAll, an empty argument is not cut short, because retaining nothing empties
        // the view and the key then leaves the map.
        int oldSize = size();
        boolean changed = this.collection.retainAll(values);
        if (changed) {
            this.multimap.totalSize += this.collection.size() - oldSize;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public void clear() {
        int oldSize = size();
        // Clearing an already empty view returns before touching totalSize or the map.
        if (oldSize == 0) {
            return;
        }
        this.collection.clear();
        this.multimap.totalSize -= oldSize;
        removeIfEmpty();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality and hash come from the backing collection after refresh, so a view equals a
        // plain collection with the same contents by that collection's own rules.
        refresh();
        return this.collection.equals(object);
    }

    @Override
    public int hashCode() {
        refresh();
        return this.collection.hashCode();
    }

    @Override
    public String toString() {
        refresh();
        return this.collection.toString();
    }
}
