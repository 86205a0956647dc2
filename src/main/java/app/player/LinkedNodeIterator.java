package app.player;

import java.util.Iterator;

/**
 * next() returns atom; child is the last node to visit. Iteration ends after child is returned, or
 * at once when child is null.
 */
public abstract class LinkedNodeIterator extends NodeRemovalObserver implements Iterator {
    public LinkedNode child;
    public LinkedNode atom;

    // Direction 0 walks forward through next, any other direction backward through prev
    @Override
    public final void onNodeRemoved(LinkedNode node) {
        LinkedNode next = null;
        // Removing the node that is both the current node and the last one ends the iteration.
        if (this.child == node && node == this.atom) {
            this.atom = null;
            this.child = null;
        }
        LinkedNode currentChild = this.child;
        // When the last node is removed, the end moves one step back, opposite to the walking
        // direction.
        if (currentChild == node) {
            LinkedNode moved;
            switch (((DirectionalNodeIterator) this).direction) {
            case 0:
                moved = currentChild.prev;
                break;
            default:
                moved = currentChild.next;
                break;
            }
            this.child = moved;
        }
        LinkedNode currentAtom = this.atom;
        // A removed current node is replaced by its neighbour in the walking direction, or by null
        // when it was also the end.
        if (currentAtom == node) {
            LinkedNode n = this.child;
            if (currentAtom != n && n != null) {
                switch (((DirectionalNodeIterator) this).direction) {
                case 0:
                    next = currentAtom.next;
                    break;
                default:
                    next = currentAtom.prev;
                    break;
                }
            }
            this.atom = next;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.atom != null;
    }

    @Override
    public final Object next() {
        final LinkedNode currentAtom = this.atom;
        final LinkedNode child = this.child;
        LinkedNode n = null;
        // Reaching child, or having no end node, leaves atom null, so hasNext() turns false.
        if (currentAtom != child && child != null) {
            switch (((DirectionalNodeIterator) this).direction) {
            case 0:
                n = currentAtom.next;
                break;
            default:
                n = currentAtom.prev;
                break;
            }
        }
        this.atom = n;
        return currentAtom;
    }
}
