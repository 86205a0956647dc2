package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LayoutCursor {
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
    public final void updatePositionFrom(View view) {
        int i;
        int layoutPosition;
        int size = this.scrapList.size();
        View view3 = null;
        int i2 = Integer.MAX_VALUE;
        for (int i3 = 0; i3 < size; i3++) {
            View view4 = ((RecyclerView.ViewHolder) this.scrapList.get(i3)).itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view4.getLayoutParams();
            // The distance is multiplied by itemDirection, so views behind the cursor come out
            // negative and are skipped. A distance of 0 cannot be beaten, so the loop stops there.
            if (view4 != view && !layoutParams.isItemRemoved() && (i = (layoutParams.getViewLayoutPosition() - this.currentPosition) * this.itemDirection) >= 0 && i < i2) {
                view3 = view4;
                if (i == 0) {
                    break;
                } else {
                    i2 = i;
                }
            }
        }
        if (view3 == null) {
            layoutPosition = -1;
        } else {
            layoutPosition = ((RecyclerView.LayoutParams) view3.getLayoutParams()).getViewLayoutPosition();
        }
        this.currentPosition = layoutPosition;
    }

    public final View nextView(RecyclerView.Recycler recycler) {
        // With a scrap list, views come only from that list, and null means none is at the current
        // position. Without one, the recycler supplies the view and the cursor moves one step.
        if (this.scrapList != null) {
            int size = this.scrapList.size();
            for (int i = 0; i < size; i++) {
                View view = ((RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (!layoutParams.isItemRemoved() && this.currentPosition == layoutParams.getViewLayoutPosition()) {
                    updatePositionFrom(view);
                    return view;
                }
            }
            return null;
        }
        View d = recycler.getViewForPosition(this.currentPosition);
        this.currentPosition += this.itemDirection;
        return d;
    }
}
