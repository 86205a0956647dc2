package app.player;

/**
 * Told when a node is taken out of the linked map it walks, so it can step past that node.
 */
public abstract class NodeRemovalObserver {
    public abstract void onNodeRemoved(LinkedNode node);
}
