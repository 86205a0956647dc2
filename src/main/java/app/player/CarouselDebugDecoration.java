/*
 * Paints keyline debug strokes over a RecyclerView whose layout manager is a
 * CarouselLayoutManager; onDraw casts it without checking. Each draw first sets the stroke width
 * from a dimension resource. For each entry in keylines it then sets a colour and draws one line.
 * The line's end points come from that layout manager's orientationHelper: its orientation,
 * padding, height and getParentRight.
 */
package app.player;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.player2030.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one debug line for each of the keylines onto the RecyclerView canvas.
 */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
  /**
   * One Paint is shared by every line. onDraw overwrites its width and colour, so the
   * constructor's 5f and magenta are only starting values.
   */
  public final Paint strokePaint = new Paint();
  /**
   * The list is wrapped by Collections.unmodifiableList, so calling add on it throws
   * UnsupportedOperationException. onDraw draws one line per entry it holds.
   */
  public final List<Keyline> keylines =
      Collections.unmodifiableList(new ArrayList<Keyline>());

  public CarouselDebugDecoration() {
    strokePaint.setStrokeWidth(5f);
    strokePaint.setColor(Color.MAGENTA);
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
    // The width is reread from resources on every draw and replaces the 5f set in the constructor.
    strokePaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

    for (Keyline keyline : keylines) {
        // Blend magenta toward blue with a ratio of zero
        float ratio = 0.0F;
        float inverseRatio = 1.0F - ratio;
        // Each channel is a linear mix, magenta * (1 - ratio) + blue * ratio. With ratio 0, red
        // gives 255 * 1 + 0 * 0 = 255, so every channel equals magenta's.
        float alpha = Color.alpha(Color.MAGENTA) * inverseRatio + Color.alpha(Color.BLUE) * ratio;
        float red = Color.red(Color.MAGENTA) * inverseRatio + Color.red(Color.BLUE) * ratio;
        float green = Color.green(Color.MAGENTA) * inverseRatio + Color.green(Color.BLUE) * ratio;
        float blue = Color.blue(Color.MAGENTA) * inverseRatio + Color.blue(Color.BLUE) * ratio;
        // The blended floats are truncated to int before Color.argb packs them.
        strokePaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

        final float startX;
        final float startY;
        final float endX;
        final float endY;
        // When horizontal the line is vertical at x 0, from parentTop to parentBottom. Otherwise
        // it is horizontal at y 0, from parentLeft to getParentRight().
        if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
          startX = 0.0F;
          CarouselOrientationHelper topHelper = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper;
          int parentTop = 0;
          // Orientation 0 leaves the top at 0. Any other value takes the top padding.
          switch (topHelper.orientation) {
            case 0:
              break;
            default:
              parentTop = topHelper.layoutManager.getPaddingTop();
              break;
          }
          startY = parentTop;
          endX = 0.0F;
          CarouselOrientationHelper bottomHelper = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper;
          int bottomOrientation = bottomHelper.orientation;
          RecyclerView.LayoutManager bottomLayoutManager = bottomHelper.layoutManager;
          // For orientation 0 the bottom is the full height; otherwise it is the height less the
          // bottom padding, so 600 and 16 give 584.
          int parentBottom;
          switch (bottomOrientation) {
            case 0:
              parentBottom = bottomLayoutManager.getHeight();
              break;
            default:
              parentBottom = bottomLayoutManager.getHeight() - bottomLayoutManager.getPaddingBottom();
              break;
          }
          endY = parentBottom;
        } else {
          CarouselOrientationHelper leftHelper = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper;
          int parentLeft = 0;
          // Only orientation 0 moves the start off 0, by the left padding.
          switch (leftHelper.orientation) {
            case 0:
              parentLeft = leftHelper.layoutManager.getPaddingLeft();
              break;
            default:
              break;
          }
          startX = parentLeft;
          startY = 0.0F;
          // The end x is whatever getParentRight on the layout manager's orientationHelper
          // returns.
          endX = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper.getParentRight();
          endY = 0.0F;
        }

        // Uses the colour set earlier in this same loop pass for this keyline.
        c.drawLine(startX, startY, endX, endY, strokePaint);
    }
  }
}
