/*
 * Lets a single view be dragged vertically as a bottom sheet, with every limit and state read from
 * the shared behavior object. ViewDragHelper first asks tryCaptureView whether a drag may start.
 * While the drag runs, the clamp methods pin the horizontal position and bound the vertical one,
 * and each new top goes to behavior.dispatchOnSlide. On release, a target state is chosen from the
 * velocity and the position and passed to behavior.startSettling.
 */
package app.player;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends ViewDragHelper.Callback {

    /**
     * All decisions read this shared object and some write to it, so its fields must be set up
     * before any drag starts.
     */
    public final BottomSheetBehavior behavior;


    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        // Only the new top is forwarded, because clampViewPositionHorizontal keeps the left edge
        // fixed.
        behavior.dispatchOnSlide(top);
    }

    @Override
    public final void onViewReleased(View view, float xVel, float yVel) {
        // Chooses the state to settle into from the release velocity and the sheet's position.
        int toState = 6;
        // toState stays 6 unless a branch below picks 3, 4 or 5; the result goes to behavior.startSettling
        // with true.
        BottomSheetBehavior behavior = this.behavior;
        // Negative yVel is an upward fling: with behavior.fitToContents it picks 3, otherwise only once the
        // top is at or above behavior.halfExpandedOffset.
        if (yVel < 0.0f) {
            // Without fitToContents, an upward fling that ends below behavior.halfExpandedOffset
            // keeps the default 6.
            if (!behavior.fitToContents) {
                int top = view.getTop();
                if (top <= behavior.halfExpandedOffset) {
                    toState = 3;
                }
            } else {
                toState = 3;
            }
        } else if (behavior.hideable && behavior.shouldHide(view, yVel)) {
            // Picks 5 for a mainly vertical fling faster than behavior.significantVelocityThreshold, or a top past the
            // midpoint of behavior.getExpandedOffset() and behavior.parentHeight.
            if ((Math.abs(xVel) < Math.abs(yVel) && yVel > behavior.significantVelocityThreshold) || view.getTop() > (behavior.getExpandedOffset() + behavior.parentHeight) / 2) {
                toState = 5;
            } else if (behavior.fitToContents || Math.abs(view.getTop() - behavior.getExpandedOffset()) < Math.abs(view.getTop() - behavior.halfExpandedOffset)) {
                toState = 3;
            }
        } else if (yVel == 0.0f || Math.abs(xVel) > Math.abs(yVel)) {
            int top = view.getTop();
            if (behavior.fitToContents) {
                // A tie between the two distances goes to 4.
                if (Math.abs(top - behavior.fitToContentsOffset) < Math.abs(top - behavior.collapsedOffset)) {
                    toState = 3;
                } else {
                    toState = 4;
                }
            } else {
                int halfExpandedOffset = behavior.halfExpandedOffset;
                if (top < halfExpandedOffset) {
                    // This compares top itself, its distance from 0, with its distance from
                    // behavior.collapsedOffset: top 100 and collapsedOffset 800 give 100 < 700, so
                    // 3.
                    if (top < Math.abs(top - behavior.collapsedOffset)) {
                        toState = 3;
                    }
                } else if (Math.abs(top - halfExpandedOffset) >= Math.abs(top - behavior.collapsedOffset)) {
                    toState = 4;
                }
            }
        } else if (!behavior.fitToContents) {
            int top = view.getTop();
            if (Math.abs(top - behavior.halfExpandedOffset) >= Math.abs(top - behavior.collapsedOffset)) {
                toState = 4;
            }
        } else {
            toState = 4;
        }
        behavior.startSettling(view, toState, true);
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        BottomSheetBehavior behavior = this.behavior;
        // The hideable range reaches parentHeight so the sheet can leave the screen; otherwise
        // collapsedOffset is the lowest top. The clamp below uses this value as its upper bound.
        return behavior.hideable ? behavior.parentHeight : behavior.collapsedOffset;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        // Returning the current left cancels any sideways movement.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // A non-hideable sheet cannot be pulled below collapsedOffset because the maximum comes
        // from getViewVerticalDragRange.
        BottomSheetBehavior behavior = this.behavior;
        // Keeps the top between behavior.getExpandedOffset() and the drag range.
        return MathUtils.clamp(top, behavior.getExpandedOffset(), getViewVerticalDragRange(view));
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        BottomSheetBehavior behavior = this.behavior;
        // No new capture is allowed while behavior.state is 1.
        if (behavior.state == 1) {
            return false;
        }
        // A touch that landed on a scrolling child is left to that child.
        if (behavior.touchingScrollingChild) {
            return false;
        }
        // In state 3, with the same pointer, a nested child that can still scroll up
        // (canScrollVertically(-1)) gets the gesture instead of the sheet.
        if (behavior.state == 3 && behavior.activePointerId == pointerId) {
            View scrollingChild;
            Reference scrollingChildRef = behavior.nestedScrollingChildRef;
            if (scrollingChildRef != null) {
                scrollingChild = (View) scrollingChildRef.get();
            } else {
                scrollingChild = null;
            }
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference viewRef = behavior.viewRef;
        // Only the view in behavior.viewRef is draggable; a null or cleared reference refuses every
        // view.
        return viewRef != null && viewRef.get() == view;
    }

    @Override
    public final void onViewDragStateChanged(int newState) {
        // newState 1 is ViewDragHelper.STATE_DRAGGING; the behavior moves to its state 1 only when
        // behavior.draggable is set, and other drag states are ignored here.
        if (newState == 1) {
            BottomSheetBehavior behavior = this.behavior;
            if (behavior.draggable) {
                behavior.setStateInternal(1);
            }
        }
    }
}
