/*
 * Read-only Map base whose views are built from a RegularImmutableMap's alternating key/value
 * array. entrySet, keySet and values each build their view on first use and cache it in a
 * transient field. copyOf returns an existing non-sorted ImmutableMap unchanged and copies
 * anything else through MapBuilder. Mutators either throw UnsupportedOperationException directly
 * or go through Map's default methods, which reach the throwing put and remove whenever they would
 * change a mapping.
 */
package app.player;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public abstract class ImmutableMap implements Map, Serializable {
    /**
     * Transient, so after deserialization each view is rebuilt on first use instead of being
     * restored.
     */
    public transient ArrayEntrySet cachedEntrySet;
    public transient ArrayKeySet cachedKeySet;
    public transient KeysOrValuesAsList cachedValues;

    public static MapBuilder builder() {
        return new MapBuilder(4);
    }

    public static ImmutableMap copyOf(Map map) {
        // An ImmutableMap that also implements SortedMap is still copied, not returned as is.
        if (map instanceof ImmutableMap && !(map instanceof SortedMap)) {
            return (ImmutableMap) map;
        }
        Set set = map.entrySet();
        boolean sized = set instanceof Collection;
        int capacity = sized ? set.size() : 4;
        MapBuilder mapBuilder = new MapBuilder(capacity);
        if (sized) {
            // keys and values are stored alternately, so two slots per entry
            int needed = set.size() * 2;
            Object[] entries = mapBuilder.entries;
            // Pre-sizes the builder. For 10 entries, 20 slots are needed; a shorter array is
            // replaced by a copy of length CollectUtils.expandedCapacity(length, 20) before any
            // put.
            if (needed > entries.length) {
                mapBuilder.entries = Arrays.copyOf(entries, CollectUtils.expandedCapacity(entries.length, needed));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            // Entries reach the builder in the source map's iteration order.
            mapBuilder.put(entry.getKey(), entry.getValue());
        }
        return mapBuilder.build();
    }

    @Override
    public final Object compute(Object key, BiFunction remappingFunction) {
        // These defaults read through get and write through put or remove. A call that would
        // change a mapping ends in UnsupportedOperationException, while one that changes nothing,
        // such as computeIfPresent on an absent key, just returns.
        return Map.super.compute(key, remappingFunction);
    }

    @Override
    public final Object computeIfAbsent(Object key, Function mappingFunction) {
        return Map.super.computeIfAbsent(key, mappingFunction);
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction remappingFunction) {
        return Map.super.computeIfPresent(key, remappingFunction);
    }

    @Override
    public final boolean containsKey(Object key) {
        // Presence is judged only by get returning non-null, so a key mapped to null would count
        // as absent.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Goes through values(), so the first call also creates and caches that view.
        return values().contains(value);
    }

    @Override
    public abstract Object get(Object key);

    @Override
    public final boolean isEmpty() {
        // Assumes every instance is an RegularImmutableMap; this and the view getters fail with
        // ClassCastException otherwise.
        return ((RegularImmutableMap) this).size == 0;
    }

    @Override
    public final ImmutableSet keySet() {
        // Not synchronized, so racing first calls may each build a view; the cache keeps whichever
        // write lands last.
        ArrayKeySet keySet = this.cachedKeySet;
        if (keySet != null) {
            return keySet;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        // Offset 0 makes the list read the keys of the alternating array, and offset 1 in values()
        // reads the values, each over size entries.
        ArrayKeySet newKeySet = new ArrayKeySet(arrayMap, new KeysOrValuesAsList(arrayMap.keysAndValues, 0, arrayMap.size));
        this.cachedKeySet = newKeySet;
        return newKeySet;
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction function) {
        return Map.super.merge(key, value, function);
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        return Map.super.putIfAbsent(key, value);
    }

    @Override
    public final Object replace(Object key, Object value) {
        return Map.super.replace(key, value);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        Map.super.replaceAll(function);
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        return Map.super.replace(key, oldValue, newValue);
    }

    @Override
    public final ImmutableCollection values() {
        KeysOrValuesAsList values = this.cachedValues;
        if (values != null) {
            return values;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        KeysOrValuesAsList newValues = new KeysOrValuesAsList(arrayMap.keysAndValues, 1, arrayMap.size);
        this.cachedValues = newValues;
        return newValues;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object object) {
        return CollectUtils.mapEquals(this, object);
    }

    @Override
    public final void forEach(BiConsumer action) {
        Map.super.forEach(action);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object result = get(key);
        // defaultValue is returned whenever get gives null, including for a key that is present
        // but mapped to null.
        return result != null ? result : defaultValue;
    }

    @Override
    public final int hashCode() {
        // Derived from entrySet(), so the first hashCode call also creates the cached entry view.
        return AccountConfig.setHashCode(entrySet());
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return CollectUtils.mapToString(this);
    }

    @Override
    public final ImmutableSet entrySet() {
        ArrayEntrySet entrySet = this.cachedEntrySet;
        if (entrySet != null) {
            return entrySet;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        // The entry view reads pairs directly from keysAndValues, limited to size entries.
        ArrayEntrySet newEntrySet = new ArrayEntrySet(arrayMap, arrayMap.keysAndValues, arrayMap.size);
        this.cachedEntrySet = newEntrySet;
        return newEntrySet;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return Map.super.remove(key, value);
    }
}
