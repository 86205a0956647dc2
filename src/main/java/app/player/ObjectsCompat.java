/*
 * Static wrappers over java.util.Objects equals and hash, both accepting null; hash with no
 * arguments returns 1.
 */
package app.player;

import java.util.Objects;

public abstract class ObjectsCompat {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
    public static int hash(Object... objects) {
        return Objects.hash(objects);
    }
}
