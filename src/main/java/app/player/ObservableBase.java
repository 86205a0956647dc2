package app.player;

import java.util.LinkedHashSet;

public abstract class ObservableBase extends PlayerState {
    /**
     * An insertion-ordered set: observers keep their add order, and adding one twice keeps a
     * single entry.
     */
    public final LinkedHashSet observers = new LinkedHashSet();
}
