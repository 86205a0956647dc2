package app.player;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    /**
     * Closes each entry's Closeable map values and set members, releases the entry, then empties
     * the registry.
     */
    public final void closeAll() {
        for (RegistryEntry registryEntry : (Collection<RegistryEntry>) this.entries.values()) {
            HashMap map = registryEntry.valueMap;
            if (map != null) {
                // Each collection is locked while it is iterated.
                synchronized (map) {
                    for (Object obj : registryEntry.valueMap.values()) {
                        if (obj instanceof Closeable) {
                            try {
                                ((Closeable) obj).close();
                            } catch (IOException e) {
                                // An IOException aborts the whole pass as a RuntimeException.
                                // Later resources stay open and entries is not cleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            LinkedHashSet linkedHashSet = registryEntry.resourceSet;
            if (linkedHashSet != null) {
                synchronized (linkedHashSet) {
                    for (Closeable closeable : (LinkedHashSet<Closeable>) registryEntry.resourceSet) {
                        if (closeable instanceof Closeable) {
                            try {
                                closeable.close();
                            } catch (IOException e2) {
                                throw new RuntimeException(e2);
                            }
                        }
                    }
                }
            }
            registryEntry.release();
        }
        this.entries.clear();
    }
}
