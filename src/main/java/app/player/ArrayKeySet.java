package app.player;

import java.util.Iterator;

/**
 * Guava's RegularImmutableMap.KeySet (package-private there): the keys of a RegularImmutableMap,
 * iterated through the key list and looked up through the map.
 */
public final class ArrayKeySet extends ImmutableSet {
    public final transient RegularImmutableMap map;
    public final transient KeysOrValuesAsList list;

    public ArrayKeySet(RegularImmutableMap map, KeysOrValuesAsList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final Iterator iterator() {
        return this.list.iterator();
    }

    @Override
    public final boolean contains(Object object) {
        return this.map.get(object) != null;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
