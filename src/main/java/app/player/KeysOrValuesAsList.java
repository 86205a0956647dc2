package app.player;

import com.google.common.base.Preconditions;

/**
 * Guava's RegularImmutableMap.KeysOrValuesAsList (package-private there): the keys (offset 0) or
 * the values (offset 1) of an array of alternating keys and values, as a list.
 */
public final class KeysOrValuesAsList extends ImmutableList {
    public final transient Object[] alternatingKeysAndValues;
    public final transient int offset;
    public final transient int size;

    public KeysOrValuesAsList(Object[] alternatingKeysAndValues, int offset, int size) {
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.size);
        return this.alternatingKeysAndValues[2 * index + this.offset];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }
}
