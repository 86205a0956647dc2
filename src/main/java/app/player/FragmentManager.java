package app.player;

import android.content.Context;

/**
 * A fragment manager as its lifecycle dispatcher (MultiHandler kind 8) reads it; androidx's
 * FragmentManager keeps these parts private. p is the host, whose context L the attach events
 * use; r is the parent fragment, or null at the top, whose own manager's dispatcher hears each
 * event too; m is this manager's dispatcher.
 */
public final class FragmentManager {
    public final MultiHandler m = new MultiHandler(this);
    public final FragmentHostCallback p;
    public final Fragment r;

    public FragmentManager(FragmentHostCallback host, Fragment parent) {
        this.p = host;
        this.r = parent;
    }

    /** The activity (or other host) that fragments live in. */
    public static final class FragmentHostCallback {
        public final Context L;

        public FragmentHostCallback(Context context) {
            this.L = context;
        }
    }

    /** A fragment seen from the manager of its children: k() is the manager it was added to. */
    public static final class Fragment {
        public final FragmentManager parentManager;

        public Fragment(FragmentManager parentManager) {
            this.parentManager = parentManager;
        }

        public FragmentManager k() {
            return this.parentManager;
        }
    }
}
