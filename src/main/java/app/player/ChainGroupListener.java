package app.player;

/**
 * Base of SessionBoundListener: a listener bound, when it is made, to the group it listens to.
 */
public abstract class ChainGroupListener {
    public final ChainGroup group;

    public ChainGroupListener(ChainGroup group) {
        this.group = group;
    }
}
