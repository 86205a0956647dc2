package app.player;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

/**
 * Back action bound to one dispatcher. invoke dispatches once per call and always returns
 * UnitValue.INSTANCE.
 */
public final class BackCallbackAction extends ArityLambda implements FullyDrawnProvider {
    public final int mode;
    public final OnBackPressedDispatcher owner;

    public BackCallbackAction(OnBackPressedDispatcher dispatcher, int mode) {
        super(0);
        this.mode = mode;
        this.owner = dispatcher;
    }

    @Override // app.player.FullyDrawnProvider
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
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
        int mode = this.mode;
        OnBackPressedDispatcher dispatcher = this.owner;
        switch (mode) {
            case 0:
                // Mode 0, and any mode other than 1, sends a back press to the dispatcher.
                dispatcher.onBackPressed();
                return;
            case 1:
                // Mode 1 walks callbacks from newest to oldest to find the last enabled one, then
                // clears inProgressCallback. The found callback is not used further.
                RingDeque callbacks = dispatcher.onBackPressedCallbacks;
                // Throws NullPointerException here if the callback deque is null.
                callbacks.getClass();
                ListIterator listIterator = callbacks.listIterator(callbacks.size);
                Object obj;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        obj = null;
                        break;
                    }
                    obj = listIterator.previous();
                    if (((BackCallback) obj).enabled) {
                        break;
                    }
                }
                BackCallback callback = (BackCallback) obj;
                dispatcher.inProgressCallback = null;
                return;
            default:
                dispatcher.onBackPressed();
                return;
        }
    }
}
