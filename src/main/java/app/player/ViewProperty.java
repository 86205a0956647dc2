package app.player;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * The Property's behaviour is chosen by kind. get returns null for kinds 0 to 4, and only set acts
 * for them.
 */
public final class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(String name, int kind, Class valueType) {
        super(valueType, name);
        this.kind = kind;
    }

    /**
     * Kinds 7 and 8 read layout width and height, so a view without layout params throws. Kind 9
     * reads start padding, and any other kind end padding.
     */
    public final Float readValue(View view) {
        switch (this.kind) {
            case 5:
                return Float.valueOf(ViewFrameUtils.helper.getFloatValue(view));
            case 7:
                // MATCH_PARENT and WRAP_CONTENT come back as -1 and -2.
                return Float.valueOf(view.getLayoutParams().width);
            case 8:
                return Float.valueOf(view.getLayoutParams().height);
            case 9:
                return Float.valueOf(ViewCompat.getPaddingStart(view));
            default:
                return Float.valueOf(ViewCompat.getPaddingEnd(view));
        }
    }

    /**
     * Kind 2 moves the bottom-right corner, kind 3 the top-left, and any other kind moves the view
     * while keeping its size. A 100×50 view set to (10.4, 20.6) gets the frame 10, 21, 110, 71.
     */
    public final void setBounds(View view, PointF point) {
        switch (this.kind) {
            case 2:
                ViewFrameUtils.setFrame(view, view.getLeft(), view.getTop(), Math.round(point.x), Math.round(point.y));
                return;
            case 3:
                ViewFrameUtils.setFrame(view, Math.round(point.x), Math.round(point.y), view.getRight(), view.getBottom());
                return;
            default:
                int round = Math.round(point.x);
                int round2 = Math.round(point.y);
                ViewFrameUtils.setFrame(view, round, round2, view.getWidth() + round, view.getHeight() + round2);
                return;
        }
    }

    public final void writeValue(View view, Float value) {
        switch (this.kind) {
            case 5:
                ViewFrameUtils.helper.setFloatValue(view, value.floatValue());
                return;
            case 7:
                // intValue truncates toward zero, so 12.9 becomes 12.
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
                // Relative padding, so start and end follow the layout direction.
                ViewCompat.setPaddingRelative(view, intValue, paddingTop, ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
                return;
            default:
                ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), view.getPaddingTop(), value.intValue(), view.getPaddingBottom());
                return;
        }
    }

    // Applies the frame once both the top-left and the bottom-right corner have been set
    public final void setCorner(PointAccumulator pointAccumulator, PointF point) {
        switch (this.kind) {
            case 0:
                pointAccumulator.getClass();
                pointAccumulator.left = Math.round(point.x);
                pointAccumulator.top = Math.round(point.y);
                // The two counters let the corners arrive in either order.
                int i = pointAccumulator.topLeftCalls + 1;
                pointAccumulator.topLeftCalls = i;
                // After one top-left and one bottom-right call, both counts are 1, so the frame is
                // set once and both counters reset to 0.
                if (pointAccumulator.bottomRightCalls == i) {
                    ViewFrameUtils.setFrame(pointAccumulator.view, pointAccumulator.left, pointAccumulator.top, pointAccumulator.right, pointAccumulator.bottom);
                    pointAccumulator.topLeftCalls = 0;
                    pointAccumulator.bottomRightCalls = 0;
                }
                return;
            default:
                pointAccumulator.getClass();
                pointAccumulator.right = Math.round(point.x);
                pointAccumulator.bottom = Math.round(point.y);
                int i2 = pointAccumulator.bottomRightCalls + 1;
                pointAccumulator.bottomRightCalls = i2;
                if (pointAccumulator.topLeftCalls == i2) {
                    ViewFrameUtils.setFrame(pointAccumulator.view, pointAccumulator.left, pointAccumulator.top, pointAccumulator.right, pointAccumulator.bottom);
                    pointAccumulator.topLeftCalls = 0;
                    pointAccumulator.bottomRightCalls = 0;
                }
                return;
        }
    }

    @Override
    public final Object get(Object obj) {
        switch (this.kind) {
            case 0:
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
                return readValue((View) obj);
            case 6:
                // Kind 6 works on a Rect through ViewBoundsCompat rather than on a Float.
                return ViewCompat.getClipBounds((View) obj);
            case 7:
                return readValue((View) obj);
            case 8:
                return readValue((View) obj);
            case 9:
                return readValue((View) obj);
            default:
                return readValue((View) obj);
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        // Kinds 0 and 1 need a PointAccumulator, 2 to 4 a View with a PointF, 6 a Rect, and the
        // rest a Float. Any other value type throws ClassCastException.
        switch (this.kind) {
            case 0:
                setCorner((PointAccumulator) obj, (PointF) obj2);
                return;
            case 1:
                setCorner((PointAccumulator) obj, (PointF) obj2);
                return;
            case 2:
                setBounds((View) obj, (PointF) obj2);
                return;
            case 3:
                setBounds((View) obj, (PointF) obj2);
                return;
            case 4:
                setBounds((View) obj, (PointF) obj2);
                return;
            case 5:
                writeValue((View) obj, (Float) obj2);
                return;
            case 6:
                View view = (View) obj;
                Rect rect = (Rect) obj2;
                ViewCompat.setClipBounds(view, rect);
                return;
            case 7:
                writeValue((View) obj, (Float) obj2);
                return;
            case 8:
                writeValue((View) obj, (Float) obj2);
                return;
            case 9:
                writeValue((View) obj, (Float) obj2);
                return;
            default:
                writeValue((View) obj, (Float) obj2);
                return;
        }
    }
}
