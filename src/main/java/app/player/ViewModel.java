package app.player;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * An entry of a ViewModelStore: its tagged values and closeable resources, which the registry
 * closes before it releases the entry.
 */
public abstract class ViewModel {
    public final HashMap bagOfTags = new HashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();

    public abstract void onCleared();
}
