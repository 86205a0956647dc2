package app.player;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

/**
 * kind records the construction path. Built from an ArraySet it is always 2, and owner is
 * that set.
 */
public final class AdapterHolder extends IndexBasedArrayIterator {
    public final Object owner;
    public final int kind;

    public AdapterHolder(ArrayMap map, int kind) {
        super(map.size());
        this.kind = kind;
        this.owner = map;
    }

    public AdapterHolder(ArraySet set) {
        super(set.size());
        this.kind = 2;
        this.owner = set;
    }
}
