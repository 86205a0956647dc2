/*
 * Draws a vertical and a horizontal scrollbar, each a track plus a thumb, over a RecyclerView and
 * lets the user drag either thumb to scroll the list. As an item decoration it paints the bars in
 * onDrawOver; as a touch listener it claims touches on a thumb and turns each move into a scrollBy
 * call sized by computeScrollOffset. scrollState (0, 1, 2) and dragState are shared by the touch
 * and draw paths; setState changes scrollState, presses or releases the thumb and posts a delayed
 * hide task. showScrollbar runs a fade animation whose phase is kept in animationState.
 */
package app.player;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Drawable state sets that setState puts on the vertical thumb: pressed when a drag starts,
     * empty when it ends.
     */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public int verticalThumbLength;
    public int verticalThumbPosition;
    public float verticalDragY;
    public int horizontalThumbWidth;
    public int horizontalThumbPosition;
    public float horizontalDragX;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;
    /**
     * Takes 0, 1 or 2: touches are ignored at 0, 1 shows the bars with a 1500 ms hide, and 2 marks
     * a thumb drag in progress.
     */
    public int scrollState = 0;
    /**
     * Which thumb is being dragged: 0 none, 1 horizontal, 2 vertical.
     */
    public int dragState = 0;
    /**
     * Reused on each move event to hold the allowed drag range, so no array is allocated per
     * event.
     */
    public final int[] verticalRangeBuffer = new int[2];
    public final int[] horizontalRangeBuffer = new int[2];
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Tracks the show animation; showScrollbar restarts it only from 0 or 3, and onDrawOver draws
     * nothing while it is 0.
     */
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
    /**
     * Inset from each end of the track that limits where a drag can move; see the clamp in
     * onTouchEvent.
     */
    public final int minimumRange;
    public RecyclerView recyclerView;

    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack, StateListDrawable horizontalThumb, Drawable horizontalTrack, int defaultWidth, int margin, int minimumRange) {
        ScrollListener scrollListener = new ScrollListener(this);
        this.verticalThumb = verticalThumb;
        this.verticalTrack = verticalTrack;
        this.horizontalThumb = horizontalThumb;
        this.horizontalTrack = horizontalTrack;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width, so a small
        // drawable still gets at least defaultWidth pixels.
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
        // The field is still null here, so only the attach branch runs; the detach branch would
        // unhook a previously attached view and cancel its pending hide.
        RecyclerView previous = this.recyclerView;
        if (previous != recyclerView) {
            if (previous != null) {
                previous.removeItemDecoration(this);
                this.recyclerView.removeOnItemTouchListener(this);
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
     * Converts a thumb drag from startPos to endPos into a content scroll distance proportional to
     * the track. Example: range 10..210 (200 px), scrollRange 1000 and viewLength 400 give 600 px
     * of scrollable content; a 20 px drag scrolls 20/200*600 = 60, returned because offset 100
     * becomes 160, inside 0..600.
     */
    public static int computeScrollOffset(float startPos, float endPos, int[] range, int scrollRange, int scrollOffset, int viewLength) {
        int scrollbarLength = range[1] - range[0];
        // A zero-length track would divide by zero, so no scroll is made.
        if (scrollbarLength == 0) {
            return 0;
        }
        int totalPossibleOffset = scrollRange - viewLength;
        int scrollingBy = (int) (((endPos - startPos) / scrollbarLength) * totalPossibleOffset);
        int absoluteOffset = scrollOffset + scrollingBy;
        // A move that would land at or past the end, or before the start, yields 0 rather than a
        // clamped distance, so the list does not move at all for that event.
        if (absoluteOffset >= totalPossibleOffset || absoluteOffset < 0) {
            return 0;
        }
        return scrollingBy;
    }

    public boolean isOnHorizontalThumb(float x, float y) {
        // The horizontal thumb lives in the bottom band, horizontalThumbHeight pixels tall.
        if (y < this.viewHeight - this.horizontalThumbHeight) {
            return false;
        }
        int center = this.horizontalThumbPosition;
        int halfWidth = this.horizontalThumbWidth / 2;
        return x >= ((float) (center - halfWidth)) && x <= ((float) (halfWidth + center));
    }

    public boolean isOnVerticalThumb(float x, float y) {
        boolean isLayoutRtl;
        if (ViewCompat.getLayoutDirection(this.recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            isLayoutRtl = true;
        } else {
            isLayoutRtl = false;
        }
        int thumbWidth = this.verticalThumbWidth;
        // In right-to-left layouts the vertical bar sits on the left edge, so the hit band is x
        // 0..thumbWidth instead of the right-most thumbWidth pixels.
        if (isLayoutRtl) {
            if (x > thumbWidth) {
                return false;
            }
        } else if (x < this.viewWidth - thumbWidth) {
            return false;
        }
        int center = this.verticalThumbPosition;
        int halfLength = this.verticalThumbLength / 2;
        return y >= ((float) (center - halfLength)) && y <= ((float) (center + halfLength));
    }

    /**
     * Order matters: the comparisons read the old scrollState, which is overwritten only at the
     * end.
     */
    public void setState(int state) {
        HideRunnable hideRunnable = this.hideRunnable;
        Drawable thumb = this.verticalThumb;
        // Entering a drag presses the thumb and cancels any pending hide so the bar stays up while
        // held.
        if (state == 2 && this.scrollState != 2) {
            thumb.setState(PRESSED_STATE_SET);
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        if (state == 0) {
            this.recyclerView.invalidate();
        } else {
            showScrollbar();
        }
        // Leaving a drag releases the thumb and hides after 1200 ms; otherwise entering or
        // re-entering state 1 resets the hide to 1500 ms.
        if (this.scrollState == 2 && state != 2) {
            thumb.setState(EMPTY_STATE_SET);
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, 1200L);
        } else if (state == 1) {
            this.recyclerView.removeCallbacks(hideRunnable);
            this.recyclerView.postDelayed(hideRunnable, 1500L);
        }
        this.scrollState = state;
    }

    public void showScrollbar() {
        // Only animationState 0 or 3 starts a fade-in; other values leave the running animation
        // alone. Starting from the current animated value avoids a jump when a fade is
        // interrupted.
        int state = this.animationState;
        ValueAnimator valueAnimator = this.animator;
        if (state == 0) {
            this.animationState = 1;
            valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
            valueAnimator.setDuration(500L);
            valueAnimator.setStartDelay(0L);
            valueAnimator.start();
            return;
        }
        if (state != 3) {
            return;
        }
        valueAnimator.cancel();
        this.animationState = 1;
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        if (this.scrollState == 0) {
            return;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            boolean insideVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean insideHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            // When the point hits both thumbs, the horizontal one wins.
            if (insideVerticalThumb || insideHorizontalThumb) {
                if (insideHorizontalThumb) {
                    this.dragState = 1;
                    this.horizontalDragX = (int) motionEvent.getX();
                } else if (insideVerticalThumb) {
                    this.dragState = 2;
                    this.verticalDragY = (int) motionEvent.getY();
                }
                setState(2);
                return;
            }
            return;
        }
        // Lifting the finger ends the drag; setState(1) releases the thumb and schedules the 1200
        // ms hide.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.scrollState == 2) {
            this.verticalDragY = 0;
            this.horizontalDragX = 0;
            setState(1);
            this.dragState = 0;
            return;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.scrollState == 2) {
            showScrollbar();
            if (this.dragState == 1) {
                float x = motionEvent.getX();
                int[] range = this.horizontalRangeBuffer;
                int minimumRange = this.minimumRange;
                range[0] = minimumRange;
                range[1] = this.viewWidth - minimumRange;
                // The pointer is clamped into minimumRange..viewWidth-minimumRange; with viewWidth
                // 500 and minimumRange 20, x = 600 becomes 480.
                float dragX = Math.max(minimumRange, Math.min(range[1], x));
                // Moves that leave the pointer within 2 px of the thumb centre are ignored and do
                // not advance the anchor.
                if (!(Math.abs(this.horizontalThumbPosition - dragX) < 2.0f)) {
                    int scrollBy = computeScrollOffset(this.horizontalDragX, dragX, range, this.recyclerView.computeHorizontalScrollRange(), this.recyclerView.computeHorizontalScrollOffset(), this.viewWidth);
                    if (scrollBy != 0) {
                        this.recyclerView.scrollBy(scrollBy, 0);
                    }
                    // The anchor advances even when the scroll was refused, so the next delta is
                    // measured from here.
                    this.horizontalDragX = dragX;
                }
            }
            if (this.dragState == 2) {
                float y = motionEvent.getY();
                int[] range = this.verticalRangeBuffer;
                int minimumRange = this.minimumRange;
                range[0] = minimumRange;
                range[1] = this.viewHeight - minimumRange;
                float dragY = Math.max(minimumRange, Math.min(range[1], y));
                if (!(Math.abs(this.verticalThumbPosition - dragY) < 2.0f)) {
                    int scrollBy = computeScrollOffset(this.verticalDragY, dragY, range, this.recyclerView.computeVerticalScrollRange(), this.recyclerView.computeVerticalScrollOffset(), this.viewHeight);
                    if (scrollBy != 0) {
                        this.recyclerView.scrollBy(0, scrollBy);
                    }
                    this.verticalDragY = dragY;
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // At state 1 only a DOWN on a thumb is claimed and starts a drag; at state 2 every event
        // is claimed so moves and UP reach onTouchEvent; at 0 nothing is claimed.
        int state = this.scrollState;
        if (state == 1) {
            boolean insideVerticalThumb = isOnVerticalThumb(motionEvent.getX(), motionEvent.getY());
            boolean insideHorizontalThumb = isOnHorizontalThumb(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || (!insideVerticalThumb && !insideHorizontalThumb)) {
                return false;
            }
            if (insideHorizontalThumb) {
                this.dragState = 1;
                this.horizontalDragX = (int) motionEvent.getX();
            } else if (insideVerticalThumb) {
                this.dragState = 2;
                this.verticalDragY = (int) motionEvent.getY();
            }
            setState(2);
        } else if (state != 2) {
            return false;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        int undoX;
        // With the size unchanged the bars are drawn; otherwise the code below records the new
        // size and resets to state 0, drawing nothing this frame.
        if (this.viewWidth == this.recyclerView.getWidth() && this.viewHeight == this.recyclerView.getHeight()) {
            if (this.animationState == 0) {
                return;
            }
            if (this.verticalVisible) {
                int width = this.viewWidth;
                int thumbWidth = this.verticalThumbWidth;
                int left = width - thumbWidth;
                int centerY = this.verticalThumbPosition;
                int thumbHeight = this.verticalThumbLength;
                int top = centerY - (thumbHeight / 2);
                Drawable thumb = this.verticalThumb;
                // Bounds are set at the origin and the canvas is translated instead, so every
                // translate must be undone before the next bar is drawn.
                thumb.setBounds(0, 0, thumbWidth, thumbHeight);
                int height = this.viewHeight;
                int trackWidth = this.verticalTrackWidth;
                Drawable track = this.verticalTrack;
                track.setBounds(0, 0, trackWidth, height);
                if (ViewCompat.getLayoutDirection(this.recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    track.draw(canvas);
                    // In RTL the track is drawn at x 0 and the thumb is mirrored with scale(-1, 1)
                    // after shifting by its width, so it covers 0..thumbWidth; the second scale
                    // restores the canvas.
                    canvas.translate(thumbWidth, top);
                    canvas.scale(-1.0f, 1.0f);
                    thumb.draw(canvas);
                    canvas.scale(-1.0f, 1.0f);
                    undoX = -thumbWidth;
                } else {
                    canvas.translate(left, 0.0f);
                    track.draw(canvas);
                    canvas.translate(0.0f, top);
                    thumb.draw(canvas);
                    undoX = -left;
                }
                // Restores the canvas so later drawing, including the horizontal bar, starts from
                // the original origin.
                canvas.translate(undoX, -top);
            }
            if (this.horizontalVisible) {
                int height = this.viewHeight;
                int thumbHeight = this.horizontalThumbHeight;
                int top = height - thumbHeight;
                int centerX = this.horizontalThumbPosition;
                int thumbWidth = this.horizontalThumbWidth;
                // horizontalThumbPosition is the thumb centre, so its left edge sits half its
                // width before it.
                int left = centerX - (thumbWidth / 2);
                Drawable thumb = this.horizontalThumb;
                thumb.setBounds(0, 0, thumbWidth, thumbHeight);
                int width = this.viewWidth;
                int trackHeight = this.horizontalTrackHeight;
                Drawable track = this.horizontalTrack;
                track.setBounds(0, 0, width, trackHeight);
                canvas.translate(0.0f, top);
                track.draw(canvas);
                canvas.translate(left, 0.0f);
                thumb.draw(canvas);
                canvas.translate(-left, -top);
            }
            return;
        }
        int width = this.recyclerView.getWidth();
        int height = this.recyclerView.getHeight();
        // Caching the new size means the next draw takes the drawing path; setState(0) here
        // invalidates the view.
        this.viewWidth = width;
        this.viewHeight = height;
        setState(0);
    }
}
