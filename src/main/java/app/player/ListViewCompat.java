package app.player;

import android.widget.ListView;

/** Static helpers for scrolling a {@link ListView}. */
public abstract class ListViewCompat {
    /**
     * A negative direction checks upward scrolling, a positive one downward.
     */
    public static boolean canScrollList(ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
