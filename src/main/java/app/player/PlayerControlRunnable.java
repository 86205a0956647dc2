package app.player;

import androidx.media3.ui.LegacyPlayerControlView;

/**
 * One runnable type serves two posted actions. Mode 0 updates the view's progress,
 * and any other mode hides the view.
 */
public final class PlayerControlRunnable implements Runnable {
    public final int mode;
    public final LegacyPlayerControlView playerView;

    public PlayerControlRunnable(LegacyPlayerControlView legacyPlayerControlView, int mode) {
        this.mode = mode;
        this.playerView = legacyPlayerControlView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        LegacyPlayerControlView legacyPlayerControlView = this.playerView;
        switch (mode) {
            case 0:
                updateProgress(legacyPlayerControlView);
                return;
            default:
                legacyPlayerControlView.hide();
                return;
        }
    }

    /**
     * The view's own progress update (position, buffered position and time bar), which media3
     * keeps private and runs from a runnable of this kind.
     */
    public static void updateProgress(LegacyPlayerControlView view) {
        try {
            java.lang.reflect.Method method = LegacyPlayerControlView.class.getDeclaredMethod("updateProgress");
            method.setAccessible(true);
            method.invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
