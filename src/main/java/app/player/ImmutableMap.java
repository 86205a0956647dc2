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

/**
 * Read-only map: every mutator throws UnsupportedOperationException. The views are built on first
 * use and cached in transient fields, so they are rebuilt after deserialization.
 */
public abstract class ImmutableMap implements Map, Serializable {
    public transient ArrayEntrySet cachedEntrySet;
    public transient ArrayKeySet cachedKeySet;
    public transient KeysOrValuesList cachedValues;

    public static MapBuilder builder() {
        return new MapBuilder(4);
    }

    public static ImmutableMap copyOf(Map map) {
        // A non-sorted ImmutableMap is returned as is. Any other map, including an immutable
        // sorted one, is rebuilt through the builder.
        if (map instanceof ImmutableMap && !(map instanceof SortedMap)) {
            return (ImmutableMap) map;
        }
        Set set = map.entrySet();
        // A Set is always a Collection, so this is always true and the capacity comes from the
        // entry count.
        boolean sized = set instanceof Collection;
        int capacity = sized ? set.size() : 4;
        MapBuilder mapBuilder = new MapBuilder(capacity);
        if (sized) {
            // keys and values are stored alternately, so two slots per entry
            int needed = set.size() * 2;
            Object[] entries = mapBuilder.entries;
            if (needed > entries.length) {
                mapBuilder.entries = Arrays.copyOf(entries, CollectUtils.expandedCapacity(entries.length, needed));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            // Entries are added in the source map's iteration order.
            mapBuilder.put(entry.getKey(), entry.getValue());
        }
        return mapBuilder.build();
    }

    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        // Mutating defaults end up calling put or remove, which throw here.
        return Map.super.compute(obj, biFunction);
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        return Map.super.computeIfAbsent(obj, function);
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map.super.computeIfPresent(obj, biFunction);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A missing key and a key mapped to null both read as absent.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final boolean isEmpty() {
        // Assumes every instance is an RegularImmutableMap; this and the view getters fail with
        // ClassCastException otherwise.
        return ((RegularImmutableMap) this).size == 0;
    }

    @Override
    public final ImmutableSetView keySet() {
        ArrayKeySet keySet = this.cachedKeySet;
        if (keySet != null) {
            return keySet;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        // Offset 0 reads the keys from the alternating key/value array.
        ArrayKeySet newKeySet = new ArrayKeySet(arrayMap, new KeysOrValuesList(arrayMap.keysAndValues, 0, arrayMap.size));
        this.cachedKeySet = newKeySet;
        return newKeySet;
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map.super.merge(obj, obj2, biFunction);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        return Map.super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Object replace(Object obj, Object obj2) {
        return Map.super.replace(obj, obj2);
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        Map.super.replaceAll(biFunction);
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        return Map.super.replace(obj, obj2, obj3);
    }

    @Override
    public final ImmutableCollectionView values() {
        KeysOrValuesList values = this.cachedValues;
        if (values != null) {
            return values;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        // Offset 1 reads the values from the same alternating array.
        KeysOrValuesList newValues = new KeysOrValuesList(arrayMap.keysAndValues, 1, arrayMap.size);
        this.cachedValues = newValues;
        return newValues;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean equals(Object obj) {
        return CollectUtils.mapEquals(this, obj);
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        Map.super.forEach(biConsumer);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        // The default is also returned when get gives null.
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        // The hash is taken from the entry set, so maps with equal entries hash alike.
        return AccountConfig.setHashCode(entrySet());
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return CollectUtils.mapToString(this);
    }

    @Override
    public final ImmutableSetView entrySet() {
        ArrayEntrySet entrySet = this.cachedEntrySet;
        if (entrySet != null) {
            return entrySet;
        }
        RegularImmutableMap arrayMap = (RegularImmutableMap) this;
        ArrayEntrySet newEntrySet = new ArrayEntrySet(arrayMap, arrayMap.keysAndValues, arrayMap.size);
        this.cachedEntrySet = newEntrySet;
        return newEntrySet;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        return Map.super.remove(obj, obj2);
    }
}
