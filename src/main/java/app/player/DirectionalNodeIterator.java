package app.player;

/**
 * Walks linked nodes from start to end: direction 0 forward through next, any other direction
 * backward through prev.
 */
public final class DirectionalNodeIterator extends LinkedNodeIterator {
    public final int direction;

    public DirectionalNodeIterator(LinkedNode start, LinkedNode end, int direction) {
        this.direction = direction;
        this.nextNode = start;
        this.expectedEnd = end;
    }
}
