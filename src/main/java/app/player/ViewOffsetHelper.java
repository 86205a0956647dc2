package app.player;

import android.view.View;

/**
 * Keeps a view moved by offsetTop from where its layout put it (material's ViewOffsetHelper,
 * package-private there); layoutTop and layoutLeft are the laid-out position.
 */
public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        this.view.offsetTopAndBottom(this.offsetTop - (this.view.getTop() - this.layoutTop));
        this.view.offsetLeftAndRight(-(this.view.getLeft() - this.layoutLeft));
    }
}
