package app.player;

/**
 * An entry of a linked map: its key and value, and its neighbours in insertion order.
 */
public final class LinkedNode {
    public final Object key;
    public final Object value;
    public LinkedNode next;
    public LinkedNode prev;

    public LinkedNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
