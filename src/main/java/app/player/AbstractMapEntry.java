package app.player;

import java.util.Map;

/**
 * Guava's AbstractMapEntry (package-private there), the base of ImmutableEntry and ArrayMapEntry:
 * equality, hash code and text follow the Map.Entry contract; setValue is refused unless a
 * subclass allows it.
 */
public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public abstract Object getKey();

    @Override
    public abstract Object getValue();

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry that = (Map.Entry) object;
            return com.google.common.base.Objects.equal(getKey(), that.getKey())
                    && com.google.common.base.Objects.equal(getValue(), that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
