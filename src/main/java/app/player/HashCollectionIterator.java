/*
 * Walks a CompactHashMap by index from 0 up to map.size. Each subclass must be a ModeIterator,
 * whose mode decides whether next yields keys, entries or values. next and remove compare
 * map.modCount with expectedModCount and throw ConcurrentModificationException on any change made
 * outside this iterator. remove deletes the last returned key through the map, then steps
 * nextIndex back one so the next call rereads that index.
 */
package app.player;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class HashCollectionIterator implements Iterator<Object> {
    public final CompactHashMap map;
    public int expectedModCount;
    /**
     * -1 marks the end; hasNext only tests whether it is non-negative.
     */
    public int nextIndex;
    /**
     * Stays -1 until next runs and is reset by remove, which is how a second remove in a row is
     * rejected.
     */
    public int lastReturned;

    public HashCollectionIterator(CompactHashMap m) {
        map = m;
        expectedModCount = m.modCount;
        // An empty map starts out already finished.
        nextIndex = m.isEmpty() ? -1 : 0;
        lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactHashMap map = this.map;
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            int currentIndex = nextIndex;
            lastReturned = currentIndex;
            
            Object next;
            // Mode 0 yields the key at the index, 1 an ArrayMapEntry for the index, and any other
            // value the stored value.
            switch (((ModeIterator) this).mode) {
                case 0:
                    next = ((ModeIterator) this).owner.keyArray()[currentIndex];
                    break;
                case 1:
                    next = new ArrayMapEntry(((ModeIterator) this).owner, currentIndex);
                    break;
                default:
                    next = ((ModeIterator) this).owner.valueArray()[currentIndex];
                    break;
            }
            
            int successor = nextIndex + 1;
            // The size is read at this moment. With size 3 at index 2 the successor is 3, so the
            // cursor becomes -1.
            nextIndex = successor >= map.size ? -1 : successor;
            return next;
        }
    }

    @Override
    public final void remove() {
        CompactHashMap map = this.map;
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (lastReturned < 0) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        } else {
            // The next modCount check passes only if the map's remove raises modCount by the same
            // 32.
            expectedModCount += 32;
            map.remove(map.keyArray()[lastReturned]);
            // Stepping back makes the next call read this same index again.
            nextIndex--;
            lastReturned = -1;
        }
    }
}
