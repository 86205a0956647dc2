/*
 * Routes a back invocation to one target chosen at construction: type 0 invokes it as a Function0,
 * type 1 calls onBackPressed on an AppCompatDelegateImpl, and every other value runs it as a
 * Runnable.
 */
package app.player;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

/**
 * type fixes how target is cast: 0 to Function0, 1 to AppCompatDelegateImpl, anything else to
 * Runnable.
 */
public final class BackInvocationCallback implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackInvocationCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        // If the target's class does not match its type, the ClassCastException comes when back is
        // invoked, not when the callback is constructed.
        switch (this.type) {
            case 0:
                Function0 onBackInvoked = (Function0) this.target;
                AppConfig.checkNotNull("$onBackInvoked", onBackInvoked);
                onBackInvoked.invoke();
                return;
            case 1:
                ((AppCompatDelegateImpl) this.target).onBackPressed();
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
