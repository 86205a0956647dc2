/*
 * Wraps Kotlin no-argument functions as platform back callbacks and registers or unregisters them
 * on an OnBackInvokedDispatcher. One shared instance lives in the instance field.
 * unregisterCallback needs the same callback object that was registered.
 */
package app.player;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.functions.Function0;

public final class BackInvokeHelper {
    public static final BackInvokeHelper instance = new BackInvokeHelper();

    public final OnBackInvokedCallback createBackCallback(Function0 onBackInvoked) {
        // onBackInvoked passes through AccountConfig.checkNotNull before it is wrapped, with mode
        // 0, in a BackInvocationCallback.
        AccountConfig.checkNotNull("onBackInvoked", onBackInvoked);
        return new BackInvocationCallback(0, onBackInvoked);
    }

    /**
     * Arguments arrive as Object and are cast, so a wrong type fails here with ClassCastException.
     * priority is passed to the dispatcher as it is.
     */
    public final void registerCallback(Object onBackInvokedDispatcher, int priority, Object onBackInvokedCallback) {
        AccountConfig.checkNotNull("dispatcher", onBackInvokedDispatcher);
        AccountConfig.checkNotNull("callback", onBackInvokedCallback);
        ((OnBackInvokedDispatcher) onBackInvokedDispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) onBackInvokedCallback);
    }

    public final void unregisterCallback(Object onBackInvokedDispatcher, Object onBackInvokedCallback) {
        // Both arguments are checked as in registerCallback, and the casts fail the same way for
        // wrong types.
        AccountConfig.checkNotNull("dispatcher", onBackInvokedDispatcher);
        AccountConfig.checkNotNull("callback", onBackInvokedCallback);
        ((OnBackInvokedDispatcher) onBackInvokedDispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) onBackInvokedCallback);
    }
}
