/*
 * Stores map entries in two parallel arrays for the first size slots, with keys[i] paired with
 * values[i], and finds keys by a linear scan. When a 65th distinct key arrives, put copies every
 * entry into a LinkedHashMap delegate and empties the arrays. From then on, each public map method
 * forwards to the delegate. The key, entry and value views are built fresh on each call; each time
 * an iterator is made, they choose between the delegate's own iterator and a ModeIterator over the
 * arrays. modCount rises by 32 when a new key is inserted, on each removal and on clear; replacing
 * a value leaves it unchanged.
 */
package app.player;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Guava's CompactHashMap (package-private there), which ArrayMapEntry and HashCollectionIterator
 * walk: keys and values in two parallel arrays in insertion order, a removal moving the last entry
 * into the freed slot, and modCount raised by 32 on every structural change. Past
 * MAX_COMPACT_SIZE entries the arrays give way to a LinkedHashMap delegate, as CompactHashMap
 * does when its compact table stops paying off; the views then walk the delegate.
 */
public class CompactHashMap extends AbstractMap implements Serializable {
    /**
     * Sentinel that removeHelper returns for an absent key, so a key mapped to null can be told
     * apart from a missing one.
     */
    public static final Object NOT_FOUND = new Object();
    /**
     * Largest number of entries the arrays hold: a put with a new key on a map of 64 entries moves
     * all 65 into the delegate.
     */
    public static final int MAX_COMPACT_SIZE = 64;

    /**
     * Only indices below size hold entries; every slot from size up is null, and removeHelper,
     * clear and the array growth keep it that way.
     */
    public transient Object[] keys = new Object[4];
    public transient Object[] values = new Object[4];
    public transient int size;
    public transient int modCount;
    /**
     * Null while the arrays are in use; put sets it on overflow, and only clear resets it to null.
     */
    public transient Map delegate;

    public final Object[] keyArray() {
        return this.keys;
    }

    public final Object[] valueArray() {
        return this.values;
    }

    /** The map that holds the entries once the arrays were given up, else null. */
    public final Map delegateMap() {
        return this.delegate;
    }

    /** The slot of key, or -1 when it is absent. */
    public final int indexOf(Object key) {
        // Linear scan over the live slots, up to 64 comparisons; Objects.equal also matches null,
        // so a null key can be stored in the arrays.
        for (int i = 0; i < this.size; i++) {
            if (com.google.common.base.Objects.equal(key, this.keys[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        // The delegate is checked first because after migration size stays 0 and the arrays are
        // empty.
        Map delegate = this.delegate;
        return delegate != null ? delegate.size() : this.size;
    }

    @Override
    public boolean containsKey(Object key) {
        Map delegate = this.delegate;
        return delegate != null ? delegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        Map delegate = this.delegate;
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        // Returns null both for an absent key and for a key mapped to null; containsKey tells the
        // two apart.
        return index == -1 ? null : this.values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        Map delegate = this.delegate;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int index = indexOf(key);
        if (index != -1) {
            // Replacing a value is no structural change.
            Object old = this.values[index];
            this.values[index] = value;
            return old;
        }
        // Counted before the overflow check, so the move to the delegate also counts as a change.
        this.modCount += 32;
        // Example: with 64 entries and a new key, the LinkedHashMap receives the 64 array entries
        // in slot order and then the new one last.
        if (this.size == MAX_COMPACT_SIZE) {
            LinkedHashMap map = new LinkedHashMap();
            for (int i = 0; i < this.size; i++) {
                map.put(this.keys[i], this.values[i]);
            }
            map.put(key, value);
            this.delegate = map;
            // The arrays are replaced by empty ones and size is reset to 0, so keyArray and
            // valueArray no longer expose the old entries.
            this.keys = new Object[0];
            this.values = new Object[0];
            this.size = 0;
            return null;
        }
        // Full arrays are copied into larger ones sized by CollectUtils.expandedCapacity; both get
        // the same capacity so the pairs stay aligned.
        if (this.size == this.keys.length) {
            int capacity = CollectUtils.expandedCapacity(this.keys.length, this.size + 1);
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        Map delegate = this.delegate;
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object old = removeHelper(key);
        return old == NOT_FOUND ? null : old;
    }

    /** The removed value, or NOT_FOUND when key was absent (a null value stays apart from that). */
    public final Object removeHelper(Object key) {
        // Works on the arrays only and ignores the delegate; remove calls it only while the
        // delegate is null.
        int index = indexOf(key);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object old = this.values[index];
        // The last entry moves into the freed slot instead of the later ones shifting down, so
        // order changes: removing b from [a, b, c, d] leaves [a, d, c]. When the removed slot is
        // the last one, it copies onto itself and is then nulled.
        int last = this.size - 1;
        this.keys[index] = this.keys[last];
        this.values[index] = this.values[last];
        this.keys[last] = null;
        this.values[last] = null;
        this.size = last;
        this.modCount += 32;
        return old;
    }

    @Override
    public void clear() {
        // Dropping the delegate puts the map back in array mode; the arrays keep their current
        // length, which is 0 if they had been given up.
        this.delegate = null;
        Arrays.fill(this.keys, null);
        Arrays.fill(this.values, null);
        this.size = 0;
        this.modCount += 32;
    }

    @Override
    public Set keySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                Map delegate = delegateMap();
                // Mode 0 is passed for keys. The delegate check runs when the iterator is created,
                // so each new iterator follows the current storage.
                return delegate != null ? delegate.keySet().iterator() : new ModeIterator(CompactHashMap.this, 0);
            }

            @Override
            public int size() {
                return CompactHashMap.this.size();
            }

            @Override
            public boolean contains(Object o) {
                // Membership uses containsKey instead of walking the iterator; the entry and value
                // views keep the iterating contains they inherit.
                return containsKey(o);
            }
        };
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                Map delegate = delegateMap();
                // Mode 1 is passed for entries; the values view below passes mode 2.
                return delegate != null ? delegate.entrySet().iterator() : new ModeIterator(CompactHashMap.this, 1);
            }

            @Override
            public int size() {
                return CompactHashMap.this.size();
            }
        };
    }

    @Override
    public Collection values() {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                Map delegate = delegateMap();
                return delegate != null ? delegate.values().iterator() : new ModeIterator(CompactHashMap.this, 2);
            }

            @Override
            public int size() {
                return CompactHashMap.this.size();
            }
        };
    }
}
