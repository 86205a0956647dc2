package app.player;

import java.io.Serializable;

/**
 * Serializing works only if the held value is itself serializable or null. toString gives "null"
 * when unset.
 */
public final class SerializableHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
