package app.player;

import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

/**
 * androidx.collection's IndexBasedArrayIterator (package-private there) for AdapterHolder: walks
 * the indexes 0..size-1 of its owner and removes through it. AdapterHolder kind 0 gives an
 * ArrayMap's keys, kind 1 its values, kind 2 an ArraySet's elements.
 */
public abstract class IndexBasedArrayIterator implements Iterator {
    public int size;
    public int index;
    public boolean canRemove;

    public IndexBasedArrayIterator(int size) {
        this.size = size;
    }

    public final Object elementAt(int i) {
        AdapterHolder holder = (AdapterHolder) this;
        switch (holder.kind) {
            case 0:
                return ((ArrayMap) holder.owner).keyAt(i);
            case 1:
                return ((ArrayMap) holder.owner).valueAt(i);
            default:
                return ((ArraySet) holder.owner).valueAt(i);
        }
    }

    public final void removeAt(int i) {
        AdapterHolder holder = (AdapterHolder) this;
        switch (holder.kind) {
            case 0:
            case 1:
                ((ArrayMap) holder.owner).removeAt(i);
                return;
            default:
                ((ArraySet) holder.owner).removeAt(i);
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = elementAt(this.index);
        this.index++;
        this.canRemove = true;
        return element;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // The element just returned sits one index back; the ones after it shift down.
        this.index--;
        this.size--;
        this.canRemove = false;
        removeAt(this.index);
    }
}
