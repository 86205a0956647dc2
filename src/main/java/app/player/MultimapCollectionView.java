/*
 * Presents a multimap as one flat collection without copying. Iteration, size and membership go
 * straight to the multimap and its backing map, so edits through the view change the multimap, and
 * later multimap edits show here.
 */
package app.player;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Guava's AbstractMultimap.Values (mode 0) and Entries (mode 1), merged: every value, or every
 * key-value entry, of a multimap as a live collection.
 */
public final class MultimapCollectionView extends AbstractCollection {
    public final AbstractMapBasedMultimap multimap;
    public final int mode;

    public MultimapCollectionView(AbstractMapBasedMultimap multimap, int mode) {
        this.multimap = multimap;
        this.mode = mode;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return this.multimap.valueIterator();
            default:
                return this.multimap.entryIterator();
        }
    }

    @Override
    public final int size() {
        // Both modes report the multimap's total value count, since each value yields exactly one
        // entry.
        return this.multimap.size();
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.mode) {
            case 0:
                return this.multimap.containsValue(o);
            default:
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                // Entry membership looks only in that key's own collection; a key with no
                // collection gives false.
                Collection values = (Collection) this.multimap.map.get(entry.getKey());
                return values != null && values.contains(entry.getValue());
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (this.mode) {
            case 0:
                // Value removal uses AbstractCollection's scan, which removes the first equal
                // value through this view's iterator.
                return super.remove(o);
            default:
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                return this.multimap.remove(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final void clear() {
        this.multimap.clear();
    }
}
