package app.player;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Draws vertical and horizontal scrollbars over a RecyclerView and lets their thumbs be dragged.
 * scrollState is 0 hidden, 1 shown, 2 dragging. dragState is 1 for the horizontal thumb and 2 for
 * the vertical one.
 */
public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public int verticalThumbLength;
    /**
     * Thumb positions are centres; hit tests and drawing reach half the thumb length to each side.
     */
    public int verticalThumbPosition;
    /**
     * Last pointer coordinate a drag scrolled from; each accepted move is measured from here.
     */
    public float yAxisLock;
    public int horizontalThumbWidth;
    public int horizontalThumbPosition;
    public float xAxisLock;
    /**
     * Size recorded at the last draw; a mismatch makes onDrawOver hide the bars for that frame.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;
    public int scrollState = 0;
    public int dragState = 0;
    /**
     * Reused on every move event instead of allocating a range each time.
     */
    public final int[] verticalRangeBuffer = new int[2];
    public final int[] horizontalRangeBuffer = new int[2];
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState = 0;
    public final HideRunnable hideRunnable = new HideRunnable(0, this);
    public final StateListDrawable verticalThumb;
    public final Drawable verticalTrack;
    public final StateListDrawable horizontalThumb;
    public final Drawable horizontalTrack;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int margin;
    public final int minimumRange;
    public RecyclerView recyclerView;

    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack, StateListDrawable horizontalThumb, Drawable horizontalTrack, int defaultWidth, int margin, int minimumRange) {
        ScrollListener scrollListener = new ScrollListener(this);
        this.verticalThumb = verticalThumb;
        this.verticalTrack = verticalTrack;
        this.horizontalThumb = horizontalThumb;
        this.horizontalTrack = horizontalTrack;
        // Each size is at least defaultWidth, so a drawable without an intrinsic size (-1) still
        // gets a usable bar.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumb.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrack.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumb.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrack.getIntrinsicWidth());
        this.margin = margin;
        this.minimumRange = minimumRange;
        verticalThumb.setAlpha(255);
        verticalTrack.setAlpha(255);
        this.animator.addListener(new AnimatorEndListener(this));
        this.animator.addUpdateListener(new AlphaFractionUpdater(0, this));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != recyclerView) {
            if (recyclerView2 != null) {
                recyclerView2.removeItemDecoration(this);
                RecyclerView recyclerView3 = this.recyclerView;
                recyclerView3.removeOnItemTouchListener(this);
                this.recyclerView.removeOnScrollListener(scrollListener);
                this.recyclerView.removeCallbacks(this.hideRunnable);
            }
            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                recyclerView.addItemDecoration(this);
                this.recyclerView.addOnItemTouchListener(this);
                this.recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Converts a thumb drag into a content scroll. The track range[0]..range[1] maps onto
     * scrollRange minus viewLength. Example: track 10..990 (980), scrollRange 5000 and viewLength
     * 1000 give 4000, so a 49 px drag yields 49/980*4000 = 200. The result is 0, not clamped, for
     * an empty track or when the new offset would go below 0 or reach the end.
     */
    public static int computeScrollOffset(float startPos, float endPos, int[] range, int scrollRange, int scrollOffset, int viewLength) {
        int i2 = range[1] - range[0];
        if (i2 == 0) {
            return 0;
        }
        int i3 = scrollRange - viewLength;
        int i4 = (int) (((endPos - startPos) / i2) * i3);
        int i5 = scrollOffset + i4;
        if (i5 >= i3 || i5 < 0) {
            return 0;
        }
        return i4;
    }

    public boolean isOnHorizontalThumb(float x, float y) {
        // The horizontal thumb occupies the bottom band, one thumb height tall.
        if (y < this.viewHeight - this.horizontalThumbHeight) {
            return false;
        }
        int i = this.horizontalThumbPosition;
        int i2 = this.horizontalThumbWidth / 2;
        return x >= ((float) (i - i2)) && x <= ((float) (i2 + i));
    }

    public boolean isOnVerticalThumb(float x, float y) {
        boolean z;
        RecyclerView recyclerView = this.recyclerView;
        // Layout direction 1 is right-to-left; the vertical thumb then sits at the left edge.
        if (ViewCompat.getLayoutDirection(recyclerView) == 1) {
            z = true;
        } else {
            z = false;
        }
        int i = this.verticalThumbWidth;
        if (z) {
            if (x > i) {
                return false;
            }
        } else if (x < this.viewWidth - i) {
            return false;
        }
        int i2 = this.verticalThumbPosition;
        int i3 = this.verticalThumbLength / 2;
        return y >= ((float) (i2 - i3)) && y <= ((float) (i2 + i3));
    }

    public void setState(int i) {
        HideRunnable hideRunnable = this.hideRunnable;
        Drawable drawable = this.verticalThumb;
        // Entering a drag shows the pressed drawable and cancels any pending hide.
        if (i == 2 && this.scrollState != 2) {
            drawable.setState(PRESSED_STATE_SET);
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        // State 0 only requests a redraw; any other state starts or keeps the fade-in.
        if (i == 0) {
            this.recyclerView.invalidate();
        } else {
            showScrollbar();
        }
        // Leaving a drag restores the normal drawable and hides after 1200 ms. Becoming shown
        // otherwise hides after 1500 ms. Each timer is cancelled first, so only one hide is
        // pending.
        if (this.scrollState == 2 && i != 2) {
            drawable.setState(EMPTY_STATE_SET);
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, 1200L);
        } else if (i == 1) {
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, 1500L);
        }
        // Stored last so the checks above compare against the previous state.
        this.scrollState = i;
    }

    public void showScrollbar() {
        int i = this.animationState;
        ValueAnimator valueAnimator = this.animator;
        // The fade-in starts from the animator's current value, so there is no jump. State 3 is
        // cancelled and reversed from where it stopped; other states are left running.
        if (i == 0) {
            this.animationState = 1;
            valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
            valueAnimator.setDuration(500L);
            valueAnimator.setStartDelay(0L);
            valueAnimator.start();
            return;
        }
        if (i != 3) {
            return;
        }
        valueAnimator.cancel();
        this.animationState = 1;
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }

    @Override // app.player.TouchInterceptor
    public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Hidden bars take no touches.
        if (this.scrollState == 0) {
            return;
        }
        // getAction() is compared unmasked, so only single-pointer down (0), up (1) and move (2)
        // match.
        int action = motionEvent.getAction();
        if (action == 0) {
            boolean zIsOnVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean zIsOnHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (zIsOnVerticalThumb || zIsOnHorizontalThumb) {
                // When both thumbs are hit, the horizontal one wins.
                if (zIsOnHorizontalThumb) {
                    this.dragState = 1;
                    this.xAxisLock = (int) motionEvent.getX();
                } else if (zIsOnVerticalThumb) {
                    this.dragState = 2;
                    this.yAxisLock = (int) motionEvent.getY();
                }
                setState(2);
                return;
            }
            return;
        }
        // Releasing a drag returns to state 1, which schedules the hide.
        if (motionEvent.getAction() == 1 && this.scrollState == 2) {
            this.yAxisLock = 0;
            this.xAxisLock = 0;
            setState(1);
            this.dragState = 0;
            return;
        }
        if (motionEvent.getAction() == 2 && this.scrollState == 2) {
            showScrollbar();
            if (this.dragState == 1) {
                float x = motionEvent.getX();
                int[] iArr = this.horizontalRangeBuffer;
                int i = this.minimumRange;
                iArr[0] = i;
                iArr[1] = this.viewWidth - i;
                // The pointer is clamped to minimumRange..size minus minimumRange, the same track
                // passed to computeScrollOffset.
                float fMax = Math.max(i, Math.min(iArr[1], x));
                // Moves within 2 px of the thumb centre are ignored, and the lock is kept.
                if (!(Math.abs(this.horizontalThumbPosition - fMax) < 2.0f)) {
                    int iComputeScrollOffset = computeScrollOffset(this.xAxisLock, fMax, iArr, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
                    if (iComputeScrollOffset != 0) {
                        this.recyclerView.scrollBy(iComputeScrollOffset, 0);
                    }
                    // The lock advances even when the scroll was rejected.
                    this.xAxisLock = fMax;
                }
            }
            if (this.dragState == 2) {
                float y = motionEvent.getY();
                int[] iArr2 = this.verticalRangeBuffer;
                int i2 = this.minimumRange;
                iArr2[0] = i2;
                iArr2[1] = this.viewHeight - i2;
                float fMax2 = Math.max(i2, Math.min(iArr2[1], y));
                if (!(Math.abs(this.verticalThumbPosition - fMax2) < 2.0f)) {
                    int iComputeScrollOffset2 = computeScrollOffset(this.yAxisLock, fMax2, iArr2, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
                    if (iComputeScrollOffset2 != 0) {
                        this.recyclerView.scrollBy(0, iComputeScrollOffset2);
                    }
                    this.yAxisLock = fMax2;
                }
            }
        }
    }

    @Override // app.player.TouchInterceptor
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        boolean z = false;
        int i = this.scrollState;
        // While shown, only a down on a thumb is intercepted, and it starts a drag. While
        // dragging, every event is intercepted; hidden bars intercept nothing.
        if (i == 1) {
            boolean zIsOnVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean zIsOnHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() != 0 || (!zIsOnVerticalThumb && !zIsOnHorizontalThumb)) {
                return z;
            }
            if (zIsOnHorizontalThumb) {
                this.dragState = 1;
                this.xAxisLock = (int) motionEvent.getX();
            } else if (zIsOnVerticalThumb) {
                this.dragState = 2;
                this.yAxisLock = (int) motionEvent.getY();
            }
            setState(2);
        } else if (i != 2) {
            return z;
        }
        return true;
    }

    @Override // app.player.TouchInterceptor
    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }

    @Override // app.player.ItemDecorationBase
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        int i;
        // Bars are drawn only for the recorded size. On a size change the new size is stored and
        // the bars are hidden instead.
        if (this.viewWidth == this.recyclerView.getWidth() && this.viewHeight == this.recyclerView.getHeight()) {
            // animationState 0 draws nothing.
            if (this.animationState == 0) {
                return;
            }
            if (this.verticalVisible) {
                int i2 = this.viewWidth;
                int i3 = this.verticalThumbWidth;
                int i4 = i2 - i3;
                int i5 = this.verticalThumbPosition;
                int i6 = this.verticalThumbLength;
                // Thumb top from its centre: position 300 and length 100 give 250.
                int i7 = i5 - (i6 / 2);
                Drawable drawable = this.verticalThumb;
                drawable.setBounds(0, 0, i3, i6);
                int i8 = this.viewHeight;
                int i9 = this.verticalTrackWidth;
                Drawable drawable2 = this.verticalTrack;
                drawable2.setBounds(0, 0, i9, i8);
                RecyclerView recyclerView2 = this.recyclerView;
                // Right-to-left: the track is drawn at x 0, and the thumb is mirrored within its
                // own width.
                if (ViewCompat.getLayoutDirection(recyclerView2) == 1) {
                    drawable2.draw(canvas);
                    canvas.translate(i3, i7);
                    canvas.scale(-1.0f, 1.0f);
                    drawable.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    i = -i3;
                } else {
                    canvas.translate(i4, 0.0f);
                    drawable2.draw(canvas);
                    canvas.translate(0.0f, i7);
                    drawable.draw(canvas);
                    i = -i4;
                }
                // Undoes the translations so the horizontal bar starts from the original origin.
                canvas.translate(i, -i7);
            }
            if (this.horizontalVisible) {
                int i10 = this.viewHeight;
                int i11 = this.horizontalThumbHeight;
                int i12 = i10 - i11;
                int i13 = this.horizontalThumbPosition;
                int i14 = this.horizontalThumbWidth;
                int i15 = i13 - (i14 / 2);
                Drawable drawable3 = this.horizontalThumb;
                drawable3.setBounds(0, 0, i14, i11);
                int i16 = this.viewWidth;
                int i17 = this.horizontalTrackHeight;
                Drawable drawable4 = this.horizontalTrack;
                drawable4.setBounds(0, 0, i16, i17);
                canvas.translate(0.0f, i12);
                drawable4.draw(canvas);
                canvas.translate(i15, 0.0f);
                drawable3.draw(canvas);
                // Restores the canvas to where it was before this decoration drew.
                canvas.translate(-i15, -i12);
            }
            return;
        }
        int width = this.recyclerView.getWidth();
        int height = this.recyclerView.getHeight();
        this.viewWidth = width;
        this.viewHeight = height;
        setState(0);
    }
}
