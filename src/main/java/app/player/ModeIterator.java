package app.player;

/**
 * The iterators of a HashArrayMap's views, merged into one class: mode 0 walks the keys, mode 1
 * the entries and any other mode the values (HashCollectionIterator.next reads mode and owner).
 */
public final class ModeIterator extends HashCollectionIterator {
    public final int mode;
    public final HashArrayMap owner;

    public ModeIterator(HashArrayMap owner, int mode) {
        super(owner);
        this.owner = owner;
        this.mode = mode;
    }
}
