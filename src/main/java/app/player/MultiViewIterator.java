/*
 * One iterator class serves three views of a map-backed multimap, chosen by mode. lastCollection
 * records what the last next() returned, so remove() can clear that key's value collection and
 * subtract its size from the multimap's totalSize, keeping that count in step. In value mode it
 * holds the collection the iterator was opened on instead. Every hasNext and next call then
 * refreshes the owning wrapper and throws ConcurrentModificationException if the wrapper now holds
 * a different collection.
 */
package app.player;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

// mode 0: map entries, 1: map keys, 2: values of a single key's collection
public class MultiViewIterator implements Iterator {
    /**
     * Iterates over map entries in the entry and key modes, and over the single key's collection
     * in value mode.
     */
    public final Iterator delegate;
    public final Object owner;
    /**
     * Holds the current value collection in entry mode, the current map entry in key mode, and the
     * watched collection in value mode. In the first two modes, null means remove() may not be
     * called.
     */
    public Object lastCollection;
    public final int mode;

    public MultiViewIterator(AsMap asMap) {
        mode = 0;
        owner = asMap;
        delegate = asMap.map.entrySet().iterator();
    }

    /**
     * The check compares identity, not contents: a changed element in the same collection passes,
     * and a swapped-in collection fails.
     */
    public final void checkForComodification() {
        Object view = owner;
        ((WrappedCollection) view).refresh();
        if (((WrappedCollection) view).collection != lastCollection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        int mode = this.mode;
        Iterator iterator = delegate;
        switch (mode) {
            case 0:
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            default:
                checkForComodification();
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        int mode = this.mode;
        Iterator iterator = delegate;
        switch (mode) {
            case 0: {
                Map.Entry mapEntry = (Map.Entry) iterator.next();
                // The value collection is remembered before the entry is wrapped, so a later
                // remove() can clear it.
                lastCollection = (Collection) mapEntry.getValue();
                return ((AsMap) owner).wrapEntry(mapEntry);
            }
            case 1: {
                Map.Entry entry = (Map.Entry) iterator.next();
                lastCollection = entry;
                return entry.getKey();
            }
            default:
                checkForComodification();
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        int mode = this.mode;
        Object view = owner;
        Iterator iterator = delegate;
        switch (mode) {
            case 0: {
                // lastCollection is null before the first next() and after each remove(), which
                // allows one remove per next.
                if (lastCollection == null) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }
                iterator.remove();
                AbstractMapBasedMultimap multimap = ((AsMap) view).multimap;
                // The size is read before clear(), so totalSize drops by the key's value count;
                // for example, a key holding 3 values lowers totalSize by 3.
                int size = ((Collection) lastCollection).size();
                multimap.totalSize -= size;
                ((Collection) lastCollection).clear();
                lastCollection = null;
                return;
            }
            case 1: {
                Map.Entry entry = (Map.Entry) lastCollection;
                if (entry == null) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }
                // The key's value collection is taken from the remembered entry so it can be sized
                // and cleared after the map entry is removed.
                Collection collection = (Collection) entry.getValue();
                iterator.remove();
                AbstractMapBasedMultimap multimap = ((MultimapKeySet) view).multimap;
                int size = collection.size();
                multimap.totalSize -= size;
                collection.clear();
                lastCollection = null;
                return;
            }
            default:
                // Removing a single value lowers totalSize by one. Then removeIfEmpty lets the
                // wrapper drop its key once nothing is left. A remove() without a prior next() is
                // left to the delegate iterator to reject.
                iterator.remove();
                WrappedCollection wrappedCollection = (WrappedCollection) view;
                wrappedCollection.multimap.totalSize--;
                wrappedCollection.removeIfEmpty();
                return;
        }
    }

    public MultiViewIterator(MultimapKeySet multimapKeySet, Iterator it) {
        mode = 1;
        owner = multimapKeySet;
        delegate = it;
    }

    public MultiViewIterator(WrappedCollection wrappedCollection) {
        mode = 2;
        owner = wrappedCollection;
        Iterator iterator;
        Collection collection = wrappedCollection.collection;
        // The collection is captured at construction, so a later swap of the wrapper's collection
        // is detected by checkForComodification.
        lastCollection = collection;
        if (collection instanceof List) {
            iterator = ((List) collection).listIterator();
        } else {
            iterator = collection.iterator();
        }
        delegate = iterator;
    }

    public MultiViewIterator(WrappedCollection wrappedCollection, ListIterator listIterator) {
        mode = 2;
        owner = wrappedCollection;
        lastCollection = wrappedCollection.collection;
        delegate = listIterator;
    }
}
