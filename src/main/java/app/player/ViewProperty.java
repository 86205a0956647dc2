/*
 * An android.util.Property whose get and set behaviour is chosen by kind, so one class can animate
 * several view attributes. Kinds 0 and 1 set the top-left or bottom-right corner on a ViewBounds;
 * 2, 3 and 4 move a View's bottom-right corner, top-left corner or whole frame from a PointF; 5 is
 * transition alpha; 6 is clip bounds; 7 and 8 are layout width and height; 9 is padding start; and
 * any other kind is padding end. readValue, writeValue, setBounds and setCorner each handle a
 * group of kinds and are reached through get and set.
 */
package app.player;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewProperty extends Property {
    /**
     * Fixed at construction; values above 9 or below 0 act as padding end in both get and set.
     */
    public final int kind;

    public ViewProperty(String name, int kind, Class valueType) {
        // Property takes the value type first and the name second, the reverse of this
        // constructor's order.
        super(valueType, name);
        this.kind = kind;
    }

    public final Float readValue(View view) {
        switch (this.kind) {
            case 5:
                return Float.valueOf(ViewUtils.helper.getTransitionAlpha(view));
            case 7:
                // Width and height come from LayoutParams, so MATCH_PARENT reads as -1.0 and
                // WRAP_CONTENT as -2.0 rather than as a measured size.
                return Float.valueOf(view.getLayoutParams().width);
            case 8:
                return Float.valueOf(view.getLayoutParams().height);
            case 9:
                return Float.valueOf(ViewCompat.getPaddingStart(view));
            default:
                return Float.valueOf(ViewCompat.getPaddingEnd(view));
        }
    }

    public final void setBounds(View view, PointF point) {
        switch (this.kind) {
            case 2:
                // Kind 2 keeps left and top and rounds the point into right and bottom, so the
                // view is resized.
                ViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(point.x), Math.round(point.y));
                return;
            case 3:
                // Kind 3 keeps right and bottom and moves the top-left corner, so the view is also
                // resized.
                ViewUtils.setLeftTopRightBottom(view, Math.round(point.x), Math.round(point.y), view.getRight(), view.getBottom());
                return;
            default:
                // Other kinds move the view while keeping its size: the point (10.6, 20.2) on a
                // 100x50 view gives left 11, top 20, right 111 and bottom 70.
                int left = Math.round(point.x);
                int top = Math.round(point.y);
                ViewUtils.setLeftTopRightBottom(view, left, top, view.getWidth() + left, view.getHeight() + top);
                return;
        }
    }

    public final void writeValue(View view, Float value) {
        switch (this.kind) {
            case 5:
                ViewUtils.helper.setTransitionAlpha(view, value.floatValue());
                return;
            case 7:
                // intValue truncates toward zero, so 12.9 becomes 12. requestLayout is needed
                // because changing LayoutParams fields alone does not start a new layout.
                view.getLayoutParams().width = value.intValue();
                view.requestLayout();
                return;
            case 8:
                view.getLayoutParams().height = value.intValue();
                view.requestLayout();
                return;
            case 9:
                int intValue = value.intValue();
                int paddingTop = view.getPaddingTop();
                // Only the start padding changes; top, end and bottom are read back and kept.
                ViewCompat.setPaddingRelative(view, intValue, paddingTop, ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
                return;
            default:
                // Only the end padding changes; start, top and bottom are kept.
                ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), view.getPaddingTop(), value.intValue(), view.getPaddingBottom());
                return;
        }
    }

    // Applies the frame once both the top-left and the bottom-right corner have been set
    public final void setCorner(ViewBounds viewBounds, PointF point) {
        switch (this.kind) {
            case 0:
                // getClass throws NullPointerException on a null viewBounds before any field is
                // touched.
                viewBounds.getClass();
                viewBounds.left = Math.round(point.x);
                viewBounds.top = Math.round(point.y);
                // Corner calls are counted, and the frame is applied only when both counters are
                // equal. Setting top-left and then bottom-right gives counts of 1 and 0, then 1
                // and 1, so the second call applies the frame and resets both counters to 0.
                int topLeftCalls = viewBounds.topLeftCalls + 1;
                viewBounds.topLeftCalls = topLeftCalls;
                if (viewBounds.bottomRightCalls == topLeftCalls) {
                    ViewUtils.setLeftTopRightBottom(viewBounds.view, viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom);
                    viewBounds.topLeftCalls = 0;
                    viewBounds.bottomRightCalls = 0;
                }
                return;
            default:
                viewBounds.getClass();
                viewBounds.right = Math.round(point.x);
                viewBounds.bottom = Math.round(point.y);
                int bottomRightCalls = viewBounds.bottomRightCalls + 1;
                viewBounds.bottomRightCalls = bottomRightCalls;
                if (viewBounds.topLeftCalls == bottomRightCalls) {
                    ViewUtils.setLeftTopRightBottom(viewBounds.view, viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom);
                    viewBounds.topLeftCalls = 0;
                    viewBounds.bottomRightCalls = 0;
                }
                return;
        }
    }

    @Override
    public final Object get(Object object) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 4 are write-only and report null.
                return null;
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return readValue((View) object);
            case 6:
                // Kind 6 returns the view's clip bounds as a Rect.
                return ViewCompat.getClipBounds((View) object);
            case 7:
                return readValue((View) object);
            case 8:
                return readValue((View) object);
            case 9:
                return readValue((View) object);
            default:
                return readValue((View) object);
        }
    }

    @Override
    public final void set(Object object, Object value) {
        // Kinds 0 and 1 need a ViewBounds, 2 to 4 a View with a PointF, 6 a Rect, and the
        // rest a Float. Any other value type throws ClassCastException.
        switch (this.kind) {
            case 0:
                setCorner((ViewBounds) object, (PointF) value);
                return;
            case 1:
                setCorner((ViewBounds) object, (PointF) value);
                return;
            case 2:
                setBounds((View) object, (PointF) value);
                return;
            case 3:
                setBounds((View) object, (PointF) value);
                return;
            case 4:
                setBounds((View) object, (PointF) value);
                return;
            case 5:
                writeValue((View) object, (Float) value);
                return;
            case 6:
                View view = (View) object;
                Rect rect = (Rect) value;
                ViewCompat.setClipBounds(view, rect);
                return;
            case 7:
                writeValue((View) object, (Float) value);
                return;
            case 8:
                writeValue((View) object, (Float) value);
                return;
            case 9:
                writeValue((View) object, (Float) value);
                return;
            default:
                writeValue((View) object, (Float) value);
                return;
        }
    }
}
