/*
 * Keeps view models in insertion order and, on clear, tears each one down: it closes every
 * Closeable in its tag map and in its closeables set, each under that collection's lock, then
 * calls onCleared, and finally empties the map.
 */
package app.player;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ViewModelStore {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final void clear() {
        for (ViewModel viewModel : (Collection<ViewModel>) this.entries.values()) {
            HashMap map = viewModel.bagOfTags;
            if (map != null) {
                // Holding the map's monitor excludes any code that synchronizes on the same map
                // while it is iterated.
                synchronized (map) {
                    for (Object obj : viewModel.bagOfTags.values()) {
                        if (obj instanceof Closeable) {
                            try {
                                ((Closeable) obj).close();
                            } catch (IOException e) {
                                // An IOException from any close is rethrown unchecked, which stops
                                // clear midway: later resources and view models stay open and the
                                // map is not emptied.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            LinkedHashSet linkedHashSet = viewModel.closeables;
            if (linkedHashSet != null) {
                synchronized (linkedHashSet) {
                    for (Closeable closeable : (LinkedHashSet<Closeable>) viewModel.closeables) {
                        if (closeable instanceof Closeable) {
                            try {
                                closeable.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            // onCleared runs only after all of this view model's resources have been closed.
            viewModel.onCleared();
        }
        this.entries.clear();
    }
}
