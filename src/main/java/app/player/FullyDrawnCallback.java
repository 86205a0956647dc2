package app.player;

import androidx.activity.ComponentActivity;

public final class FullyDrawnCallback implements FullyDrawnProvider {
    public final ComponentActivity activity;

    public FullyDrawnCallback(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        int i = ComponentActivity.v;
        // Reports the activity fully drawn. invoke returns null because there is no result.
        this.activity.reportFullyDrawn();
        return null;
    }
}
