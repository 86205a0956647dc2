/*
 * A read-only window of length elements that starts offset elements into a parent ImmutableList
 * and shares the parent's backing array. Indexes are checked against the window length and then
 * shifted by offset into the parent.
 */
package app.player;

import java.util.Iterator;
import java.util.ListIterator;

import com.google.common.base.Preconditions;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final ImmutableList parent;

    public ImmutableSubList(ImmutableList immutableList, int offset, int length) {
        this.parent = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final int endIndex() {
        // Positions in the shared array add the parent's own start, so windows stack: a parent
        // starting at 2 with offset 3 and length 4 gives start 5 and end 9.
        return this.parent.startIndex() + offset + length;
    }

    @Override
    public final int startIndex() {
        return this.parent.startIndex() + offset;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, length);
        return parent.get(index + offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // The new view is made by the parent, with both indexes shifted by offset: a range of 1 to
        // 3 on a window with offset 3 becomes 4 to 6 on the parent.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
        ImmutableList immutableList = parent;
        int start = offset;
        return immutableList.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return length;
    }
}
