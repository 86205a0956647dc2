package app.player;

import android.content.Context;

/**
 * A fragment manager as its lifecycle dispatcher (MultiHandler kind 8) reads it; androidx's
 * FragmentManager keeps these parts private. host is the host, whose context the attach events
 * use; parent is the parent fragment, or null at the top, whose own manager's dispatcher hears each
 * event too; lifecycleCallbacksDispatcher is this manager's dispatcher.
 */
public final class FragmentManager {
    public final MultiHandler lifecycleCallbacksDispatcher = new MultiHandler(this);
    public final FragmentHostCallback host;
    public final Fragment parent;

    public FragmentManager(FragmentHostCallback host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    /** The activity (or other host) that fragments live in. */
    public static final class FragmentHostCallback {
        public final Context context;

        public FragmentHostCallback(Context context) {
            this.context = context;
        }
    }

    /** A fragment seen from the manager of its children: getParentFragmentManager() is the manager it was added to. */
    public static final class Fragment {
        public final FragmentManager parentManager;

        public Fragment(FragmentManager parentManager) {
            this.parentManager = parentManager;
        }

        public FragmentManager getParentFragmentManager() {
            return this.parentManager;
        }
    }
}
