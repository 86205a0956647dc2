/*
 * A ConstraintLayout base that inflates its own radial layout, paints a fully rounded white shape
 * as its background, and reads a dot size from styled attributes. Whenever a child is added or
 * removed, it reposts an InvalidateTask on the view's handler, removing any pending copy first so
 * that only one run is queued. Subclasses set up their child views in initViews, which runs once
 * inflation finishes.
 */
package app.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;

import com.selvara.player2030.R;

public abstract class RadialViewGroup extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;
    public int dotSize;
    public final InvalidateTask invalidateTask;

    public RadialViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.materialClockStyle);
        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this, true);
        this.shapeDrawable = new MaterialShapeDrawable();
        // A relative corner size of 0.5 on all four corners rounds the shape fully.
        RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
        builder.topLeftCornerSize = cornerSize;
        builder.topRightCornerSize = cornerSize;
        builder.bottomRightCornerSize = cornerSize;
        builder.bottomLeftCornerSize = cornerSize;
        this.shapeDrawable.setShapeAppearanceModel(builder.build());
        this.shapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        setBackground(this.shapeDrawable);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RadialViewGroup, R.attr.materialClockStyle, 0);
        // dotSize defaults to 0 when the style sets no value.
        this.dotSize = attributes.getDimensionPixelSize(0, 0);
        this.invalidateTask = new InvalidateTask(this);
        attributes.recycle();
    }

    /**
     * Called from onFinishInflate, after the XML children exist, so subclasses can look them up
     * here.
     */
    public abstract void initViews();

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        // ConstraintLayout constraints refer to children by id, so a child without one gets a
        // generated id.
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        Handler handler = getHandler();
        InvalidateTask invalidateTask = this.invalidateTask;
        // getHandler returns null while the view is not attached, and then no task is posted.
        if (handler != null) {
            handler.removeCallbacks(invalidateTask);
            handler.post(invalidateTask);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        Handler handler = getHandler();
        InvalidateTask invalidateTask = this.invalidateTask;
        if (handler != null) {
            handler.removeCallbacks(invalidateTask);
            handler.post(invalidateTask);
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Changes the fill of the rounded shape instead of replacing the background, so the shape
        // is kept.
        this.shapeDrawable.setFillColor(ColorStateList.valueOf(color));
    }
}
