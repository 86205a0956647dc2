/*
 * Guava Ordering that reverses another one by swapping the compare arguments. Reversing it again
 * returns the wrapped ordering rather than a new wrapper.
 */
package app.player;

import java.io.Serializable;

import com.google.common.collect.Ordering;

/**
 * Comparator that reverses the order of another comparator.
 */
public final class ReverseOrdering extends Ordering implements Serializable {
    public final Ordering forward;

    public ReverseOrdering(Ordering forward) {
        // getClass() throws NullPointerException for a null forward, so a bad argument fails at
        // construction.
        forward.getClass();
        this.forward = forward;
    }

    @Override
    public final Ordering reverse() {
        return this.forward;
    }

    @Override
    public final int compare(Object a, Object b) {
        // With natural order, compare(1, 2) calls forward.compare(2, 1), which is positive, so 2
        // sorts before 1.
        return this.forward.compare(b, a);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReverseOrdering) {
            return this.forward.equals(((ReverseOrdering) obj).forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negating the wrapped hash keeps equal reversals equal while usually differing from the
        // forward ordering's hash.
        return -this.forward.hashCode();
    }

    @Override
    public final String toString() {
        String name = String.valueOf(this.forward);
        StringBuilder sb = new StringBuilder(name.length() + 10);
        sb.append(name);
        sb.append(".reverse()");
        return sb.toString();
    }
}
