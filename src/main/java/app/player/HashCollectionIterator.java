package app.player;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Subclasses must be ModeIterator because next() casts this to it. Mode 0 yields keys, 1 yields
 * entries, and any other yields values.
 */
public abstract class HashCollectionIterator implements Iterator<Object> {
    public final HashArrayMap map;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    public HashCollectionIterator(HashArrayMap m) {
        map = m;
        expectedModCount = m.modCount;
        // A nextIndex of -1 marks exhaustion, so an empty map starts exhausted.
        nextIndex = m.isEmpty() ? -1 : 0;
        lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        HashArrayMap map = this.map;
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            int i = nextIndex;
            lastReturned = i;
            
            Object next;
            switch (((ModeIterator) this).mode) {
                case 0:
                    next = ((ModeIterator) this).owner.keyArray()[i];
                    break;
                case 1:
                    next = new ArrayMapEntry(((ModeIterator) this).owner, i);
                    break;
                default:
                    next = ((ModeIterator) this).owner.valueArray()[i];
                    break;
            }
            
            int i2 = nextIndex + 1;
            // After index size minus 1, nextIndex becomes -1.
            nextIndex = i2 >= map.size ? -1 : i2;
            return next;
        }
    }

    @Override
    public final void remove() {
        HashArrayMap map = this.map;
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (lastReturned < 0) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        } else {
            // The following next() or remove() throws unless map.remove raises modCount by exactly
            // this amount.
            expectedModCount += 32;
            map.remove(map.keyArray()[lastReturned]);
            // If the removed entry was last, -1 becomes -2, which hasNext still treats as
            // exhausted.
            nextIndex--;
            // Reset so a second remove() without a next() throws.
            lastReturned = -1;
        }
    }
}
