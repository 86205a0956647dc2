package app.player;

/**
 * An entry of a fragment lifecycle dispatcher's callback list (MultiHandler kind 8, androidx's
 * private FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder). No callback is
 * ever registered, so the list stays empty; u reads an entry back as a holder.
 */
public final class FragmentLifecycleCallbacksHolder {
    public static FragmentLifecycleCallbacksHolder u(Object entry) {
        return (FragmentLifecycleCallbacksHolder) entry;
    }
}
