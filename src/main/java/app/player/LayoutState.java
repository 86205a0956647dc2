/*
 * Mutable cursor for a RecyclerView layout pass. next hands out views either from scrapList, when
 * one is set, or from the Recycler at currentPosition. In the Recycler case it advances
 * currentPosition by itemDirection. In the scrap case it moves the cursor with
 * assignPositionFromScrapList.
 */
package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LayoutState {
    public boolean recycle;
    public int offset;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int scrollingOffset;
    public int extraFillSpace;
    public int noRecycleSpace;
    public int lastScrollDelta;
    public List scrapList;
    public boolean infinite;

    // Moves currentPosition to the nearest scrapped view ahead in the item direction, or -1 if none.
    public final void assignPositionFromScrapList(View ignore) {
        int distance;
        int layoutPosition;
        int size = this.scrapList.size();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View view = ((RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // distance counts how far ahead the view lies in itemDirection. Position 7 with
            // currentPosition 4 and itemDirection -1 gives -3, so that view is skipped, as are
            // removed items and the ignored view.
            if (view != ignore && !layoutParams.isItemRemoved() && (distance = (layoutParams.getViewLayoutPosition() - this.currentPosition) * this.itemDirection) >= 0 && distance < closestDistance) {
                closest = view;
                // No view can be closer than an exact match, so the scan stops early.
                if (distance == 0) {
                    break;
                } else {
                    closestDistance = distance;
                }
            }
        }
        if (closest == null) {
            layoutPosition = -1;
        } else {
            layoutPosition = ((RecyclerView.LayoutParams) closest.getLayoutParams()).getViewLayoutPosition();
        }
        this.currentPosition = layoutPosition;
    }

    public final View next(RecyclerView.Recycler recycler) {
        // With a scrap list, only a view at exactly currentPosition is returned, and null means
        // none matched. The cursor then jumps to the nearest other scrapped view ahead, or to -1,
        // instead of adding itemDirection.
        if (this.scrapList != null) {
            int size = this.scrapList.size();
            for (int i = 0; i < size; i++) {
                View view = ((RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (!layoutParams.isItemRemoved() && this.currentPosition == layoutParams.getViewLayoutPosition()) {
                    assignPositionFromScrapList(view);
                    return view;
                }
            }
            return null;
        }
        View view = recycler.getViewForPosition(this.currentPosition);
        // Recycler path: the cursor moves on by itemDirection; for example, 4 becomes 5 when
        // itemDirection is 1.
        this.currentPosition += this.itemDirection;
        return view;
    }
}
