/*
 * Adds the List operations to the per-key view. Each operation refreshes first and keeps
 * multimap.totalSize and the key's place in the map in step, as the parent's adds and removes do.
 * Index-based calls go to the backing list. List iterators and sub-lists come back wrapped, so
 * changes made through them are counted too.
 */
package app.player;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Guava's AbstractMapBasedMultimap.WrappedList (package-private there): the values of one key of
 * a list multimap as a live List (AbstractMapBasedMultimap.get).
 */
public class WrappedList extends WrappedCollection implements List {
    public WrappedList(AbstractMapBasedMultimap multimap, Object key, List list, WrappedCollection ancestor) {
        super(multimap, key, list, ancestor);
    }

    public final List list() {
        return (List) this.collection;
    }

    @Override
    public boolean addAll(int index, Collection values) {
        if (values.isEmpty()) {
            return false;
        }
        // Counts by size difference, as addAll without an index does; an oldSize of 0 means this
        // insert brought the key's first values.
        int oldSize = size();
        boolean changed = list().addAll(index, values);
        if (changed) {
            this.multimap.totalSize += this.collection.size() - oldSize;
            if (oldSize == 0) {
                addToMap();
            }
        }
        return changed;
    }

    @Override
    public Object get(int index) {
        refresh();
        return list().get(index);
    }

    @Override
    public Object set(int index, Object element) {
        refresh();
        // set replaces a value in place, so the count and the map stay as they are.
        return list().set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        refresh();
        boolean wasEmpty = this.collection.isEmpty();
        list().add(index, element);
        // No changed check is needed: List.add at an index either inserts or throws, and a throw
        // skips the count.
        this.multimap.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object remove(int index) {
        refresh();
        // remove(int) throws on a bad index before the count drops; removing the last value takes
        // the key out of the map.
        Object value = list().remove(index);
        this.multimap.totalSize--;
        removeIfEmpty();
        return value;
    }

    @Override
    public int indexOf(Object o) {
        refresh();
        return list().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        refresh();
        return list().lastIndexOf(o);
    }

    @Override
    public ListIterator listIterator() {
        refresh();
        return new WrappedListIterator(this, list().listIterator());
    }

    @Override
    public ListIterator listIterator(int index) {
        refresh();
        return new WrappedListIterator(this, list().listIterator(index));
    }

    /** A live view of part of these values; it shares this view's root in the map. */
    @Override
    public List subList(int fromIndex, int toIndex) {
        refresh();
        List part = list().subList(fromIndex, toIndex);
        // Uses this view's ancestor when it has one, so a sub-list made from a sub-list points at
        // that ancestor instead of nesting one level deeper.
        WrappedCollection root = this.ancestor == null ? this : this.ancestor;
        // The wrapper keeps RandomAccess when the backing part has it.
        return part instanceof RandomAccess
                ? new RandomAccessWrappedList(this.multimap, this.key, part, root)
                : new WrappedList(this.multimap, this.key, part, root);
    }
}
