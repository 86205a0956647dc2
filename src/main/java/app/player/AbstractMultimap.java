/*
 * Base for a multimap whose reads go through the asMap view that subclasses supply: value lookup,
 * removal, equality, hashing and text form all use the per-key collections in that map, while
 * putAll adds to the collection that get(key) returns. Subclasses also supply the entry and value
 * iterators.
 */
package app.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Multimap;

public abstract class AbstractMultimap implements Multimap {
    public transient Collection entries;
    public transient Set keySet;
    public transient Map asMap;
    public transient Collection values;

    public abstract Iterator entryIterator();

    public abstract Iterator valueIterator();

    /**
     * Checks each key's collection in turn and stops at the first match, so an empty multimap
     * gives false.
     */
    public boolean containsValue(Object value) {
        Iterator it = asMap().values().iterator();
        while (it.hasNext()) {
            if (((Collection) it.next()).contains(value)) {
                return true;
            }
        }
        return false;
    }

    public final void putAll(ArrayList values, String key) {
        // An empty list returns before get(key) is called.
        if (values.isEmpty()) {
            return;
        }
        get(key).addAll(values);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Multimap) {
            return asMap().equals(((Multimap) object).asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public boolean remove(Object key, Object value) {
        Collection collection = (Collection) asMap().get(key);
        return collection != null && collection.remove(value);
    }

    public final String toString() {
        return asMap().toString();
    }
}
