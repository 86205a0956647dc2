/*
 * A read-only random-access list built only on a subclass's get(int) and size(). Iteration,
 * search, sublists, equality and hashing all go through those two methods, and every positional
 * mutator throws UnsupportedOperationException. The iterators keep a cursor and call get at each
 * step, so they read the list as it is at that moment.
 */
package app.player;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

/**
 * Guava's ImmutableList (constructor package-private there), the base of ImmutableSubList and
 * KeysOrValuesAsList: a read-only random-access list over get(int) and size(), whose subList is a
 * view (ImmutableSubList) sharing the elements.
 */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    @Override
    public Iterator iterator() {
        return listIterator();
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public UnmodifiableListIterator listIterator(final int index) {
        // checkPositionIndex accepts index == size, which gives an iterator that starts past the
        // last element; any index outside [0, size] throws IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(index, size());
        return new UnmodifiableListIterator() {
            // The cursor sits between elements and names the next one: at position 2, next returns
            // get(2) and moves to 3, while previous returns get(1) and moves to 1.
            int position = index;

            @Override
            public boolean hasNext() {
                return this.position < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(this.position++);
            }

            @Override
            public boolean hasPrevious() {
                return this.position > 0;
            }

            @Override
            public Object previous() {
                if (!hasPrevious()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(--this.position);
            }

            @Override
            public int nextIndex() {
                return this.position;
            }

            @Override
            public int previousIndex() {
                return this.position - 1;
            }
        };
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public int indexOf(Object object) {
        // A null argument is never found, so contains(null) is false even if get can return null.
        if (object == null) {
            return -1;
        }
        for (int i = 0, n = size(); i < n; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        // Scanning from the end finds the last match: for [a, b, a], lastIndexOf(a) is 2 where
        // indexOf(a) is 0.
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        // This requires 0 <= fromIndex <= toIndex <= size.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // The full range returns this list itself rather than a view. For size 5, subList(0, 5) is
        // the same object, and subList(1, 3) is a view of length 2 starting at 1.
        if (length == size()) {
            return this;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List that = (List) object;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Objects.equal compares null elements safely, so this list equals any List, of any
            // class, with the same elements in the same order.
            if (!com.google.common.base.Objects.equal(get(i), that.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        for (int i = 0, n = size(); i < n; i++) {
            Object element = get(i);
            // This is the java.util.List hash formula, so equal lists hash alike. For [x, y] the
            // result is 31 * (31 + hash(x)) + hash(y).
            hashCode = 31 * hashCode + (element == null ? 0 : element.hashCode());
        }
        return hashCode;
    }
}
