package app.player;

import java.util.Set;

/**
 * Guava's ImmutableSet (constructor package-private there), the type of ImmutableMap's key and
 * entry sets: set equality and hash code over the elements.
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set that = (Set) object;
            try {
                return size() == that.size() && containsAll(that);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return AccountConfig.setHashCode(this);
    }
}
