package app.player;

import java.util.Iterator;

/**
 * next() returns nextNode; expectedEnd is the last node to visit. Iteration ends after expectedEnd is
 * returned, or at once when expectedEnd is null.
 */
public abstract class LinkedNodeIterator extends SupportRemove implements Iterator {
    public LinkedNode expectedEnd;
    public LinkedNode nextNode;

    // Direction 0 walks forward through next, any other direction backward through prev
    @Override
    public final void supportRemove(LinkedNode node) {
        LinkedNode next = null;
        // Removing the node that is both the current node and the last one ends the iteration.
        if (this.expectedEnd == node && node == this.nextNode) {
            this.nextNode = null;
            this.expectedEnd = null;
        }
        LinkedNode currentEnd = this.expectedEnd;
        // When the last node is removed, the end moves one step back, opposite to the walking
        // direction.
        if (currentEnd == node) {
            LinkedNode moved;
            switch (((DirectionalNodeIterator) this).direction) {
            case 0:
                moved = currentEnd.prev;
                break;
            default:
                moved = currentEnd.next;
                break;
            }
            this.expectedEnd = moved;
        }
        LinkedNode current = this.nextNode;
        // A removed current node is replaced by its neighbour in the walking direction, or by null
        // when it was also the end.
        if (current == node) {
            LinkedNode end = this.expectedEnd;
            if (current != end && end != null) {
                switch (((DirectionalNodeIterator) this).direction) {
                case 0:
                    next = current.next;
                    break;
                default:
                    next = current.prev;
                    break;
                }
            }
            this.nextNode = next;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        final LinkedNode current = this.nextNode;
        final LinkedNode expectedEnd = this.expectedEnd;
        LinkedNode following = null;
        // Reaching expectedEnd, or having no end node, leaves nextNode null, so hasNext() turns false.
        if (current != expectedEnd && expectedEnd != null) {
            switch (((DirectionalNodeIterator) this).direction) {
            case 0:
                following = current.next;
                break;
            default:
                following = current.prev;
                break;
            }
        }
        this.nextNode = following;
        return current;
    }
}
