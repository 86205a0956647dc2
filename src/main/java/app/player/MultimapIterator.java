package app.player;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Guava's AbstractMapBasedMultimap.Itr, its value and entry iterators merged: mode 0 gives every
 * value of the multimap key by key, mode 1 each key-value pair as an entry. remove() takes the
 * last value out and drops its key once that key has none left.
 */
public final class MultimapIterator implements Iterator {
    public final AbstractMapBasedMultimap multimap;
    public final int mode;
    public final Iterator keyIterator;
    public Object key;
    public Collection collection;
    public Iterator valueIterator;

    public MultimapIterator(AbstractMapBasedMultimap multimap, int mode) {
        this.multimap = multimap;
        this.mode = mode;
        this.keyIterator = multimap.map.entrySet().iterator();
        this.valueIterator = Collections.emptyIterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keyIterator.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.keyIterator.next();
            this.key = entry.getKey();
            this.collection = (Collection) entry.getValue();
            this.valueIterator = this.collection.iterator();
        }
        Object value = this.valueIterator.next();
        switch (this.mode) {
            case 0:
                return value;
            default:
                return new ImmutableEntry(this.key, value);
        }
    }

    @Override
    public final void remove() {
        this.valueIterator.remove();
        if (this.collection.isEmpty()) {
            this.keyIterator.remove();
        }
        this.multimap.totalSize--;
    }
}
