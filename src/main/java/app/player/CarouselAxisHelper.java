package app.player;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

// Orientation helper measuring children along the horizontal (0) or vertical axis of a layout manager.
public final class CarouselAxisHelper extends OrientationHelper {

  /**
   * 0 selects the horizontal branch of every method. Any other value is treated as vertical.
   */
  public final int orientation;

  public CarouselAxisHelper(androidx.recyclerview.widget.e l, int orientation) {
    super(l);
    this.orientation = orientation;
  }

  @Override
  public int getDecoratedStart(@NonNull View view) {
    switch (orientation) {
        case 0:
            return androidx.recyclerview.widget.e.B(view) + ((RecyclerLayoutParams) view.getLayoutParams()).rightMargin;
        default:
            return androidx.recyclerview.widget.e.y(view) + ((RecyclerLayoutParams) view.getLayoutParams()).bottomMargin;
    }
  }

  @Override
  public int getDecoratedEnd(@NonNull View view) {
    Rect decorInsets = ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets;
    switch (orientation) {
        case 0:
            // This is the child's full extent including insets and margins on both sides. For
            // width 100, insets 4 and 4, and margins 8 and 8, it returns 124.
            return view.getMeasuredWidth() + decorInsets.left + decorInsets.right
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        default:
            return view.getMeasuredHeight() + decorInsets.top + decorInsets.bottom
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }
  }

  @Override
  public int getDecoratedMeasurement(@NonNull View view) {
    switch (orientation) {
        case 0:
            return androidx.recyclerview.widget.e.A(view) - ((RecyclerLayoutParams) view.getLayoutParams()).leftMargin;
        default:
            return androidx.recyclerview.widget.e.C(view) - ((RecyclerLayoutParams) view.getLayoutParams()).topMargin;
    }
  }

  /**
   * This is the same sum as getDecoratedEnd but on the cross axis: height terms when horizontal,
   * width terms when vertical.
   */
  public int getDecoratedMeasurementInOther(@NonNull View view) {
    switch (orientation) {
        case 0:
            return view.getMeasuredHeight()
                    + ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.top
                    + ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.bottom
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        default:
            return view.getMeasuredWidth()
                    + ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.left
                    + ((RecyclerLayoutParams) view.getLayoutParams()).decorInsets.right
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin
                    + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
    }
  }

  @Override
  public int getStartAfterPadding() {
    switch (orientation) {
        case 0:
            // Horizontal gives n minus H, so 1080 and 24 give 1056. Vertical uses o and F the same
            // way.
            return layoutManager.n - layoutManager.H();
        default:
            return layoutManager.o - layoutManager.F();
    }
  }

  @Override
  public int getEndAfterPadding() {
    switch (orientation) {
        case 0:
            return layoutManager.G();
        default:
            return layoutManager.I();
    }
  }

  @Override
  public int getTotalSpace() {
    switch (orientation) {
        case 0:
            return layoutManager.n - layoutManager.G() - layoutManager.H();
        default:
            return layoutManager.o - layoutManager.I() - layoutManager.F();
    }
  }

  @Override
  public int getViewStart(@NonNull View view) {
    switch (orientation) {
        case 0:
            // tempRect is a shared field reused by getViewStart and getViewEnd. Each returns one
            // edge of it straight after the M call.
            layoutManager.M(view, tempRect);
            return tempRect.right;
        default:
            layoutManager.M(view, tempRect);
            return tempRect.bottom;
    }
  }

  @Override
  public int getViewEnd(@NonNull View view) {
    switch (orientation) {
        case 0:
            layoutManager.M(view, tempRect);
            return tempRect.left;
        default:
            layoutManager.M(view, tempRect);
            return tempRect.top;
    }
  }

  @Override
  public void offsetChildren(int amount) {
    switch (orientation) {
        case 0:
            layoutManager.Q(amount);
            break;
        default:
            com.selvara.player2030.R(amount);
            break;
    }
  }
}
