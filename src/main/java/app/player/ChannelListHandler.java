/*
 * A DataCallback whose behaviour is picked by the integer kind, with target holding an object that
 * suits that kind. Kind 5 turns a loaded category list into the live TV group list, puts a
 * favorites entry first and selects a starting category. Other kinds that reach handleList treat
 * the list as EPG programs for a PlayerActivity. The constructors also build okhttp connection
 * pools (kind 7), a LinkedHashSet of routes (kind 8), or tune a SwipeDismissBehavior (kind 3).
 * onSuccess passes each result to handleList, and onError ignores errors.
 */
package app.player;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.selvara.player2030.R;
import com.selvara.player2030.data.models.CategoryItem;
import com.selvara.player2030.data.models.EpgProgram;
import com.selvara.player2030.ui.LiveTvActivity;
import com.selvara.player2030.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Route;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * What target holds depends on kind: a LiveTvLoader for 5, a connection pool for 7, a Set for 8, and
 * a PlayerActivity for any other kind that reaches handleList.
 */
public final class ChannelListHandler implements DataCallback {
    public int kind;
    public Object target;

    public ChannelListHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 3 and leaves target null. Alpha starts fading at 0.1 of the swipe distance and
     * ends at 0.6, each clamped into 0..1, and the swipe direction is set to 0.
     */
    public ChannelListHandler(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 3;
        // Throws NullPointerException at once when swipeDismissBehavior is null.
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
        swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
        swipeDismissBehavior.setSwipeDirection(0);
    }

    public ChannelListHandler(RealConnectionPool pool) {
        this.kind = 7;
        this.target = pool;
    }

    /**
     * Arguments go to RealConnectionPool in order: maximum idle connections, then keep-alive
     * duration and unit.
     */
    public ChannelListHandler(int size, long duration, TimeUnit timeUnit) {
        this(new RealConnectionPool(TaskRunner.INSTANCE, size, duration, timeUnit));
    }

    public final void handleList(List list) {
        switch (this.kind) {
            case 5:
                // A null or empty list leaves the groups unchanged.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The favorites entry goes at index 0, so loaded categories start at index 1.
                ArrayList categories = new ArrayList();
                categories.add(new CategoryItem("favorites", "⭐ " + ((LiveTvLoader) this.target).activity.getString(R.string.favorites)));
                categories.addAll(list);
                LiveTvActivity liveTvActivity = ((LiveTvLoader) this.target).activity;
                CategoryGroupManager categoryGroupManager = liveTvActivity.categoryGroupManager;
                if (categoryGroupManager != null) {
                    categoryGroupManager.setCategories(categories, true);
                }
                // Nothing can be selected while no categories are visible.
                if (((LiveTvLoader) this.target).activity.visibleCategories.isEmpty()) {
                    return;
                }
                // Skips an empty favorites group. For example, with no favorites for sectionType
                // and three visible categories the position is 1. With favorites present, or only
                // one visible category, it is 0.
                int position = (!FavoritesStore.getInstance(((LiveTvLoader) this.target).activity).favoritesFor(((LiveTvLoader) this.target).activity.sectionType).isEmpty() || ((LiveTvLoader) this.target).activity.visibleCategories.size() <= 1) ? 0 : 1;
                ((LiveTvLoader) this.target).activity.groupAdapter.setSelectedPosition(position);
                LiveTvActivity activity = ((LiveTvLoader) this.target).activity;
                // Selection goes by the id of the category at that position, so the adapter
                // highlight and the selected category match.
                activity.selectCategory(((CategoryItem) activity.visibleCategories.get(position)).getId());
                return;
            default:
                if (((PlayerActivity) this.target).isFinishing() || ((PlayerActivity) this.target).isDestroyed() || list == null || list.isEmpty()) {
                    return;
                }
                // Scans for the program on air; the result is not used.
                Iterator it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((EpgProgram) it.next()).isNowPlaying()) {
                            break;
                        }
                    } else {
                        ((EpgProgram) list.get(0)).getClass();
                        break;
                    }
                }
                ((PlayerActivity) this.target).getClass();
                return;
        }
    }

    /**
     * Synchronized on this handler. target must be a Set, so this fits the kind 8 handler built by
     * the int-only constructor.
     */
    public final synchronized void removeRoute(Route route) {
        ((Set) this.target).remove(route);
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 5:
                // Both branches act the same; result must be a List, otherwise ClassCastException.
                handleList((List) result);
                return;
            default:
                handleList((List) result);
                return;
        }
    }

    /**
     * For example, kind 8 gets an empty LinkedHashSet for removeRoute. Kind 3 becomes a kind 7
     * handler whose pool keeps up to 5 idle connections for 5 minutes.
     */
    public ChannelListHandler(int kind) {
        this.kind = kind;
        if (kind != 8) {
            // Any other kind becomes a kind 7 handler holding the default pool.
            this.kind = 7;
            this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
            return;
        }
        this.target = new LinkedHashSet();
    }
}
