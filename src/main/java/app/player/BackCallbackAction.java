package app.player;

import androidx.activity.OnBackPressedDispatcher;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Back action bound to one dispatcher. invoke dispatches once per call and always returns
 * Unit.INSTANCE.
 */
public final class BackCallbackAction extends Lambda implements Function0 {
    public final int mode;
    public final OnBackPressedDispatcher owner;

    public BackCallbackAction(OnBackPressedDispatcher dispatcher, int mode) {
        super(0);
        this.mode = mode;
        this.owner = dispatcher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                dispatch();
                return unit;
            case 1:
                dispatch();
                return unit;
            default:
                dispatch();
                return unit;
        }
    }

    public final void dispatch() {
        OnBackPressedDispatcher dispatcher = this.owner;
        switch (this.mode) {
            case 0:
                // Mode 0, and any mode other than 1, sends a back press to the dispatcher.
                dispatcher.onBackPressed();
                return;
            case 1:
                // Mode 1 cancels the back gesture: the last enabled callback is told and the
                // callback in progress is cleared.
                dispatcher.dispatchOnBackCancelled();
                return;
            default:
                dispatcher.onBackPressed();
                return;
        }
    }
}
