package app.player;

/**
 * The iterators of a CompactHashMap's views, merged into one class: mode 0 walks the keys, mode 1
 * the entries and any other mode the values (HashCollectionIterator.next reads mode and owner).
 */
public final class ModeIterator extends HashCollectionIterator {
    public final int mode;
    public final CompactHashMap owner;

    public ModeIterator(CompactHashMap owner, int mode) {
        super(owner);
        this.owner = owner;
        this.mode = mode;
    }
}
