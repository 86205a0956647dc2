package app.player;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Guava's ImmutableCollection, whose constructor is package-private there, as the base of the
 * immutable views here (ImmutableList, ImmutableSet): every mutator is refused, and a view
 * tells whether it shows only part of a backing array (isPartialView, internalArray, startIndex,
 * endIndex).
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    @Override
    public abstract Iterator iterator();

    public abstract boolean isPartialView();

    /** The array the elements sit in, or null when they are not kept in one. */
    public Object[] internalArray() {
        return null;
    }

    public int startIndex() {
        throw new UnsupportedOperationException();
    }

    public int endIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
