/*
 * Guava Ordering that compares Comparable values by their own compareTo, shared through INSTANCE.
 */
package app.player;

import java.io.Serializable;

import com.google.common.collect.Ordering;

public final class NaturalOrdering extends Ordering implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Comparable left = (Comparable) first;
        Comparable right = (Comparable) second;
        // These calls throw NullPointerException for a null argument before compareTo runs; a
        // non-Comparable argument fails earlier with ClassCastException.
        left.getClass();
        right.getClass();
        return left.compareTo(right);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

    @Override // com.google.common.collect.Ordering
    public final Ordering reverse() {
        // Reversal is handed to Guava's own natural ordering.
        return Ordering.natural().reverse();
    }
}
