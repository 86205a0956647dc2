package app.player;

/**
 * Told when a node is taken out of the linked map it walks, so it can step past that node.
 */
public abstract class SupportRemove {
    public abstract void supportRemove(LinkedNode node);
}
