package app.player;

/**
 * Returns every value of every container in order, finishing one container before moving to the
 * next.
 */
public final class FlatteningIterator extends IteratorBase {
    public IteratorBase innerIterator;
    public final IteratorBase outerIterator;

    public FlatteningIterator(MultiMap2 multiMap2) {
        this.outerIterator = ((AdsProvider) multiMap2.map.values()).listIterator(0);
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Moves the outer iterator only once the current inner one is exhausted. Starting on
        // EmptyIterator makes the first call fetch the first container.
        boolean hasNext = this.innerIterator.hasNext();
        IteratorBase iteratorBase = this.innerIterator;
        if (!hasNext) {
            iteratorBase = ((ValueContainer) this.outerIterator.next()).valueIterator();
            this.innerIterator = iteratorBase;
        }
        return iteratorBase.next();
    }
}
