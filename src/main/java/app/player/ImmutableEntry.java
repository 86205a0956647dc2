package app.player;

import java.io.Serializable;

/** An {@code Entry} holding a key and a value. The value cannot be changed. */
public final class ImmutableEntry extends AbstractMapEntry implements Serializable {
    /**
     * Both fields are final and stored as given. Nulls are accepted.
     */
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
