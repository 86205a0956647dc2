package app.player;

import java.util.Collection;
import java.util.Iterator;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.UnmodifiableIterator;

/**
 * Returns every value of every container in order, finishing one container before moving to the
 * next.
 */
public final class FlatteningIterator extends UnmodifiableIterator {
    public Iterator innerIterator;
    public final UnmodifiableIterator outerIterator;

    public FlatteningIterator(ImmutableMultimap multimap) {
        this.outerIterator = multimap.asMap().values().iterator();
        this.innerIterator = ImmutableSet.of().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Moves the outer iterator only once the current inner one is exhausted. Starting on
        // an empty iterator makes the first call fetch the first container.
        boolean hasNext = this.innerIterator.hasNext();
        Iterator iterator = this.innerIterator;
        if (!hasNext) {
            iterator = ((Collection) this.outerIterator.next()).iterator();
            this.innerIterator = iterator;
        }
        return iterator.next();
    }
}
