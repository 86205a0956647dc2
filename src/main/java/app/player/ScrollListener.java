package app.player;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a FastScroller's thumbs with the list. A bar is needed when the content is longer than
 * the view and the view reaches the minimum range; with neither bar needed the scroller hides.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller scroller;

    public ScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FastScroller scroller = this.scroller;
        int offsetX = recyclerView.computeHorizontalScrollOffset();
        int offsetY = recyclerView.computeVerticalScrollOffset();
        int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
        int height = scroller.viewHeight;
        scroller.verticalVisible = verticalRange - height > 0 && height >= scroller.minimumRange;
        int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
        int width = scroller.viewWidth;
        scroller.horizontalVisible = horizontalRange - width > 0 && width >= scroller.minimumRange;
        if (!scroller.verticalVisible && !scroller.horizontalVisible) {
            if (scroller.scrollState != 0) {
                scroller.setState(0);
            }
            return;
        }
        // Thumb positions are centres: the middle of the visible part scaled to the view.
        if (scroller.verticalVisible) {
            scroller.verticalThumbPosition = (int) (height * (offsetY + height / 2.0f) / verticalRange);
            scroller.verticalThumbLength = Math.min(height, height * height / verticalRange);
        }
        if (scroller.horizontalVisible) {
            scroller.horizontalThumbPosition = (int) (width * (offsetX + width / 2.0f) / horizontalRange);
            scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
        }
        if (scroller.scrollState == 0 || scroller.scrollState == 1) {
            scroller.setState(1);
        }
    }
}
