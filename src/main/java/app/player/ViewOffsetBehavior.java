/*
 * A CoordinatorLayout behavior that lays the child out normally, records where it landed and
 * reapplies the offsets held by a ViewOffsetHelper, so they survive each layout pass. A nonzero
 * pending top offset is applied on the next layout and then reset.
 */
package app.player;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public ViewOffsetHelper viewOffsetHelper;
    // Top offset waiting to be applied on the next layout pass
    public int pendingOffset = 0;

    public ViewOffsetBehavior() {
        
    }

    @Override
    public boolean onLayoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout layout, View child, int index) {
        layoutChild(layout, child, index);
        // The helper is created lazily and stays bound to the first child this behavior lays out.
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper helper = viewOffsetHelper;
        View view = helper.view;
        // The layout position is recorded after layoutChild, so the offsets are measured from
        // where the parent placed the view.
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        viewOffsetHelper.applyOffsets();
        int pending = pendingOffset;
        // Zero means nothing is pending, so a pending offset of exactly zero cannot be requested
        // this way.
        if (pending != 0) {
            ViewOffsetHelper helper2 = viewOffsetHelper;
            if (helper2.offsetTop != pending) {
                helper2.offsetTop = pending;
                helper2.applyOffsets();
            }
            pendingOffset = 0;
        }
        return true;
    }

    public void layoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout layout, View view, int index) {
        // The default placement is the parent's own; subclasses can override this to place the
        // child differently.
        layout.onLayoutChild(view, index);
    }

    public ViewOffsetBehavior(int i) {
        super();
    }
}
