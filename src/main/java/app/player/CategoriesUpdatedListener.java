package app.player;

import java.util.ArrayList;

/**
 * Callback of CategoryGroupManager: the hidden-group count and the visible categories in display
 * order, sent after every change of order or hidden set.
 */
public interface CategoriesUpdatedListener {
    void onCategoriesUpdated(int hiddenCount, ArrayList visibleItems);
}
