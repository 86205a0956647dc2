package app.player;

/**
 * Hides a FastScroller's bars: a bar that is shown or fading in fades out over 500 ms.
 */
public final class HideRunnable implements Runnable {
    public final int kind;
    public final FastScroller scroller;

    public HideRunnable(int kind, FastScroller scroller) {
        this.kind = kind;
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        FastScroller scroller = this.scroller;
        // animationState 1 is fading in and 2 shown; 0 hidden and 3 fading out are left alone.
        switch (scroller.animationState) {
            case 1:
                scroller.animator.cancel();
            case 2:
                scroller.animationState = 3;
                scroller.animator.setFloatValues((Float) scroller.animator.getAnimatedValue(), 0.0f);
                scroller.animator.setDuration(500L);
                scroller.animator.start();
                return;
            default:
                return;
        }
    }
}
