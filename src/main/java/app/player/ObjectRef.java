/*
 * Serializable mutable box for one object. toString gives "null" while element is null.
 */
package app.player;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
    public Object element;

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }
}
