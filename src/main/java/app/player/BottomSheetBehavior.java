package app.player;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * A bottom sheet's state and settling, under the member names that its drag callback and
 * animator use (material's BottomSheetBehavior keeps them private). state is 1 dragging,
 * 2 settling, 3 expanded, 4 collapsed, 5 hidden or 6 half expanded; the offsets are the sheet's
 * top in those states, and viewRef holds the sheet.
 */
public class BottomSheetBehavior extends CoordinatorLayout.Behavior<View> {
    public final ArrayList<com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();
    public MaterialShapeDrawable materialShapeDrawable;
    public boolean fitToContents = true;
    public boolean hideable;
    public boolean draggable = true;
    public boolean touchingScrollingChild;
    public float significantVelocityThreshold;
    public int parentHeight;
    public int collapsedOffset;
    public int halfExpandedOffset;
    public int fitToContentsOffset;
    public int state = 4;
    public int activePointerId = -1;
    public Reference viewRef;
    public Reference nestedScrollingChildRef;

    /** The expanded top: the fit-to-contents top, else the parent's top. */
    public int getExpandedOffset() {
        return this.fitToContents ? this.fitToContentsOffset : 0;
    }

    /** Whether a release at this speed should hide the sheet: it ends more than half its peek height below the collapsed top. */
    public boolean shouldHide(View view, float yVel) {
        if (view.getTop() < this.collapsedOffset) {
            return false;
        }
        int peekHeight = Math.max(1, this.parentHeight - this.collapsedOffset);
        return Math.abs((view.getTop() + (yVel * 0.1f)) - this.collapsedOffset) / peekHeight > 0.5f;
    }

    public void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        View sheet = this.viewRef != null ? (View) this.viewRef.get() : null;
        if (sheet != null) {
            for (com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback callback : this.callbacks) {
                callback.onStateChanged(sheet, state);
            }
        }
    }

    /** Moves the sheet to the top of the state and enters that state. */
    public void startSettling(View view, int state, boolean settleFromDrag) {
        int top = state == 3 ? getExpandedOffset() : state == 6 ? this.halfExpandedOffset : state == 5 ? this.parentHeight : this.collapsedOffset;
        view.offsetTopAndBottom(top - view.getTop());
        dispatchOnSlide(top);
        setStateInternal(state);
    }

    /** Tells the callbacks how far the sheet is between collapsed (0) and expanded (1), or hidden (-1). */
    public void dispatchOnSlide(int top) {
        View sheet = this.viewRef != null ? (View) this.viewRef.get() : null;
        if (sheet == null) {
            return;
        }
        float slideOffset = top > this.collapsedOffset
                ? (this.collapsedOffset - top) / (float) Math.max(1, this.parentHeight - this.collapsedOffset)
                : (this.collapsedOffset - top) / (float) Math.max(1, this.collapsedOffset - getExpandedOffset());
        for (com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback callback : this.callbacks) {
            callback.onSlide(sheet, slideOffset);
        }
    }

    /**
     * The window insets, as the sheet's insets listener (MultiHandler onApplyWindowInsets) sets
     * them, and which of them pad or offset the sheet. peekHeight is the height the collapsed
     * sheet shows above the insets.
     */
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int gestureInsetBottom;
    public int insetBottom;
    public int insetTop;
    public int peekHeight;

    /** Moves the collapsed top so that the peek height clears the bottom insets, and lays a collapsed sheet out again. */
    public void updatePeekHeight() {
        int peek = (!this.paddingBottomSystemWindowInsets && this.gestureInsetBottom > 0) ? Math.max(this.peekHeight, this.gestureInsetBottom) : this.peekHeight + this.insetBottom;
        this.collapsedOffset = this.fitToContents ? Math.max(this.parentHeight - peek, this.fitToContentsOffset) : this.parentHeight - peek;
        View sheet = this.viewRef != null ? (View) this.viewRef.get() : null;
        if (sheet != null && this.state == 4) {
            sheet.requestLayout();
        }
    }
}
