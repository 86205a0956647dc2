/*
 * Kotlin Function0 that calls reportFullyDrawn on the stored activity each time it is invoked,
 * returning null as its result.
 */
package app.player;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class FullyDrawnCallback implements Function0 {
    public final ComponentActivity activity;

    public FullyDrawnCallback(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
