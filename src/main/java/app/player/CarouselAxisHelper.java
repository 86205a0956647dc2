/*
 * Maps OrientationHelper measurements onto one axis of a RecyclerView layout manager. Orientation
 * 0 picks horizontal edges, widths and paddings, and any other value picks the vertical ones. Each
 * override reads the inherited layoutManager, and the view-bound methods also use the inherited
 * tempRect. The results therefore follow the layout manager's current size, padding and child
 * positions. offsetChildren is the one method that changes state; it moves children along the
 * chosen axis.
 */
package app.player;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// Orientation helper measuring children along the horizontal (0) or vertical axis of a layout manager.
public final class CarouselAxisHelper extends OrientationHelper {

  /**
   * Every method switches on this value: 0 takes the horizontal branch and any other value falls
   * to the default, vertical branch.
   */
  public final int orientation;

  public CarouselAxisHelper(RecyclerView.LayoutManager l, int orientation) {
    super(l);
    this.orientation = orientation;
  }

  /**
   * For orientation 0 this returns the child's decorated right edge plus its right margin;
   * otherwise it returns the decorated bottom plus the bottom margin. The layout params must be
   * RecyclerView.LayoutParams, or the cast throws ClassCastException.
   */
  @Override
  public int getDecoratedStart(@NonNull View view) {
    switch (orientation) {
        case 0:
            return layoutManager.getDecoratedRight(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin;
        default:
            return layoutManager.getDecoratedBottom(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
    }
  }

  @Override
  public int getDecoratedEnd(@NonNull View view) {
    // The four decoration insets go into one Rect so that each branch below can read the pair of
    // sides it needs.
    Rect decorInsets = new Rect(layoutManager.getLeftDecorationWidth(view), layoutManager.getTopDecorationHeight(view), layoutManager.getRightDecorationWidth(view), layoutManager.getBottomDecorationHeight(view));
    switch (orientation) {
        case 0:
            // Sums the measured size, both insets and both margins along the axis. A child 200 px
            // wide with 4 px insets and 8 px margins gives 200 + 4 + 4 + 8 + 8 = 224.
            return view.getMeasuredWidth() + decorInsets.left + decorInsets.right
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        default:
            return view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }
  }

  /**
   * Returns an edge position, not a size. For orientation 0 it is the decorated left with the left
   * margin taken off, so a decorated left of 40 and a margin of 8 gives 32. Other orientations use
   * the top and the top margin.
   */
  @Override
  public int getDecoratedMeasurement(@NonNull View view) {
    switch (orientation) {
        case 0:
            return layoutManager.getDecoratedLeft(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin;
        default:
            return layoutManager.getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
    }
  }

  /**
   * Measures along the cross axis. A horizontal helper sums height, top and bottom decorations and
   * margins, and a vertical one sums the width side the same way.
   */
  public int getDecoratedMeasurementInOther(@NonNull View view) {
    switch (orientation) {
        case 0:
            return view.getMeasuredHeight()
                    + layoutManager.getTopDecorationHeight(view)
                    + layoutManager.getBottomDecorationHeight(view)
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        default:
            return view.getMeasuredWidth()
                    + layoutManager.getLeftDecorationWidth(view)
                    + layoutManager.getRightDecorationWidth(view)
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
    }
  }

  @Override
  public int getStartAfterPadding() {
    switch (orientation) {
        case 0:
            // Horizontal gives the width minus the right padding, so 1080 and 24 give 1056.
            // Vertical uses the height and the bottom padding the same way.
            return layoutManager.getWidth() - layoutManager.getPaddingRight();
        default:
            return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }
  }

  /**
   * Returns only the leading padding of the axis: left padding for orientation 0, top padding
   * otherwise.
   */
  @Override
  public int getEndAfterPadding() {
    switch (orientation) {
        case 0:
            return layoutManager.getPaddingLeft();
        default:
            return layoutManager.getPaddingTop();
    }
  }

  /**
   * Returns the room left between the two paddings. Width 1080 with 24 px on each side gives 1080
   * - 24 - 24 = 1032, and the result goes negative if the paddings exceed the size.
   */
  @Override
  public int getTotalSpace() {
    switch (orientation) {
        case 0:
            return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
        default:
            return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
    }
  }

  @Override
  public int getViewStart(@NonNull View view) {
    switch (orientation) {
        case 0:
            // tempRect is a shared field reused by getViewStart and getViewEnd. Each returns one
            // edge of it straight after the getTransformedBoundingBox call.
            layoutManager.getTransformedBoundingBox(view, true, tempRect);
            return tempRect.right;
        default:
            layoutManager.getTransformedBoundingBox(view, true, tempRect);
            return tempRect.bottom;
    }
  }

  /**
   * Reads the opposite edges of the same transformed box that getViewStart uses: left for
   * orientation 0, top otherwise.
   */
  @Override
  public int getViewEnd(@NonNull View view) {
    switch (orientation) {
        case 0:
            layoutManager.getTransformedBoundingBox(view, true, tempRect);
            return tempRect.left;
        default:
            layoutManager.getTransformedBoundingBox(view, true, tempRect);
            return tempRect.top;
    }
  }

  /**
   * Passes amount straight to the layout manager's horizontal or vertical offset, which shifts all
   * attached children by that many pixels.
   */
  @Override
  public void offsetChildren(int amount) {
    switch (orientation) {
        case 0:
            layoutManager.offsetChildrenHorizontal(amount);
            break;
        default:
            layoutManager.offsetChildrenVertical(amount);
            break;
    }
  }
}
