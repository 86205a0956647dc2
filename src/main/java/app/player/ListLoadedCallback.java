package app.player;

import java.util.List;

/**
 * Receives a list loaded in the background (the detail screen's cast).
 */
public interface ListLoadedCallback {
    void onListLoaded(List list);
}
