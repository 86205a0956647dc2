package app.player;

/**
 * An entry of a fragment lifecycle dispatcher's callback list (MultiHandler kind 8, androidx's
 * private FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder). No callback is
 * ever registered, so the list stays empty; cast reads an entry back as a holder.
 */
public final class FragmentLifecycleCallbacksHolder {
    public static FragmentLifecycleCallbacksHolder cast(Object entry) {
        return (FragmentLifecycleCallbacksHolder) entry;
    }
}
