package app.player;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.selvara.player2030.R;

import java.util.ArrayList;

/**
 * Lays a radial group's children out on a circle round its centre view (material's
 * RadialViewGroup.updateLayoutParametersRunnable): every shown child but the centre gets an equal
 * share of the circle, dotSize away from the centre.
 */
public final class InvalidateTask implements Runnable {
    public final RadialViewGroup group;

    public InvalidateTask(RadialViewGroup group) {
        this.group = group;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(this.group);
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < this.group.getChildCount(); i++) {
            View child = this.group.getChildAt(i);
            if (child.getId() != R.id.circle_center && child.getVisibility() != View.GONE) {
                views.add(child);
            }
        }
        float angle = 0.0f;
        for (View view : views) {
            constraints.constrainCircle(view.getId(), R.id.circle_center, this.group.dotSize, angle);
            angle += 360.0f / views.size();
        }
        constraints.applyTo(this.group);
    }
}
