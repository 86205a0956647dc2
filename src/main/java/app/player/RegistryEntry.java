package app.player;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * An entry of a ResourceRegistry: its tagged values and closeable resources, which the registry
 * closes before it releases the entry.
 */
public abstract class RegistryEntry {
    public final HashMap valueMap = new HashMap();
    public final LinkedHashSet resourceSet = new LinkedHashSet();

    public abstract void release();
}
