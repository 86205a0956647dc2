package app.player;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.functions.Function0;

public final class BackInvokeHelper {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final BackInvokeHelper instance = new BackInvokeHelper();

    /**
     * The provider is null-checked before it is wrapped in the callback.
     */
    public final OnBackInvokedCallback createBackCallback(Function0 fullyDrawnProvider) {
        AccountConfig.checkNotNull("onBackInvoked", fullyDrawnProvider);
        return new BackInvocationCallback(0, fullyDrawnProvider);
    }

    /**
     * Arguments arrive as Object and are cast, so a wrong type fails here with ClassCastException.
     * i is the priority passed to the dispatcher.
     */
    public final void registerCallback(Object onBackInvokedDispatcher, int i, Object onBackInvokedCallback) {
        AccountConfig.checkNotNull("dispatcher", onBackInvokedDispatcher);
        AccountConfig.checkNotNull("callback", onBackInvokedCallback);
        ((OnBackInvokedDispatcher) onBackInvokedDispatcher).registerOnBackInvokedCallback(i, (OnBackInvokedCallback) onBackInvokedCallback);
    }

    /**
     * Only the same callback instance that was registered is removed.
     */
    public final void unregisterCallback(Object onBackInvokedDispatcher, Object onBackInvokedCallback) {
        AccountConfig.checkNotNull("dispatcher", onBackInvokedDispatcher);
        AccountConfig.checkNotNull("callback", onBackInvokedCallback);
        ((OnBackInvokedDispatcher) onBackInvokedDispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) onBackInvokedCallback);
    }
}
