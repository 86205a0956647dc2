/*
 * Wraps a backing list iterator for a WrappedList. The comodification check runs before every
 * backward move, index query, set and add. Only add changes the count: it raises
 * multimap.totalSize and, when the list was empty, puts the key back in the map.
 */
package app.player;

import java.util.ListIterator;

/**
 * Guava's WrappedList.WrappedListIterator: MultiViewIterator's mode 2 over a list iterator, with
 * the backward moves and the adds, each checked against changes made around the view.
 */
public final class WrappedListIterator extends MultiViewIterator implements ListIterator {
    public WrappedListIterator(WrappedList list, ListIterator listIterator) {
        super(list, listIterator);
    }

    /**
     * Every call passes through here, so the check runs before the delegate is touched.
     */
    private ListIterator listIterator() {
        checkForComodification();
        return (ListIterator) this.delegate;
    }

    @Override
    public boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return listIterator().previous();
    }

    @Override
    public int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public void set(Object value) {
        listIterator().set(value);
    }

    @Override
    public void add(Object value) {
        WrappedList list = (WrappedList) this.owner;
        // Read before the add, because after it the list holds at least one value.
        boolean wasEmpty = list.isEmpty();
        listIterator().add(value);
        list.multimap.totalSize++;
        if (wasEmpty) {
            list.addToMap();
        }
    }
}
