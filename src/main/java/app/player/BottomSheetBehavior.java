package app.player;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * A bottom sheet's state and settling, under the member names that its drag callback and
 * animator use (material's BottomSheetBehavior keeps them private). L is the state: 1 dragging,
 * 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded. T is the parent's height; G, E
 * and D are the sheet's top when collapsed, half expanded and expanded to fit its contents; b
 * says whether it fits its contents; I whether it can be hidden; K whether it can be dragged; d
 * is the fling speed that hides it. U holds the sheet, V its scrolling child, Y the pointer that
 * drags that child, a0 whether that child is being touched; i is the sheet's background.
 */
public class BottomSheetBehavior extends CoordinatorLayout.Behavior<View> {
    public final ArrayList<com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();
    public MaterialShapeDrawable i;
    public boolean b = true;
    public boolean I;
    public boolean K = true;
    public boolean a0;
    public float d;
    public int T;
    public int G;
    public int E;
    public int D;
    public int L = 4;
    public int Y = -1;
    public Reference U;
    public Reference V;

    /** The expanded top: the fit-to-contents top, else the parent's top. */
    public int x() {
        return this.b ? this.D : 0;
    }

    /** Whether a release at this speed should hide the sheet: it ends more than half its peek height below the collapsed top. */
    public boolean D(View view, float yVel) {
        if (view.getTop() < this.G) {
            return false;
        }
        int peekHeight = Math.max(1, this.T - this.G);
        return Math.abs((view.getTop() + (yVel * 0.1f)) - this.G) / peekHeight > 0.5f;
    }

    public void C(int state) {
        if (this.L == state) {
            return;
        }
        this.L = state;
        View sheet = this.U != null ? (View) this.U.get() : null;
        if (sheet != null) {
            for (com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback callback : this.callbacks) {
                callback.onStateChanged(sheet, state);
            }
        }
    }

    /** Moves the sheet to the top of the state and enters that state. */
    public void E(View view, int state, boolean settleFromDrag) {
        int top = state == 3 ? x() : state == 6 ? this.E : state == 5 ? this.T : this.G;
        view.offsetTopAndBottom(top - view.getTop());
        u(top);
        C(state);
    }

    /** Tells the callbacks how far the sheet is between collapsed (0) and expanded (1), or hidden (-1). */
    public void u(int top) {
        View sheet = this.U != null ? (View) this.U.get() : null;
        if (sheet == null) {
            return;
        }
        float slideOffset = top > this.G
                ? (this.G - top) / (float) Math.max(1, this.T - this.G)
                : (this.G - top) / (float) Math.max(1, this.G - x());
        for (com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback callback : this.callbacks) {
            callback.onSlide(sheet, slideOffset);
        }
    }

    /**
     * The window insets, as the sheet's insets listener (MultiHandler onApplyWindowInsets) sets
     * them: w is the top inset, v the bottom one and m the bottom gesture inset; o, p and q add
     * the insets to the sheet's bottom, left and right padding, s, t and u to its left, right and
     * top margins. peekHeight is the height the collapsed sheet shows above the insets.
     */
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public int m;
    public int v;
    public int w;
    public int peekHeight;

    /** Moves the collapsed top so that the peek height clears the bottom insets, and lays a collapsed sheet out again. */
    public void I() {
        int peek = (!this.o && this.m > 0) ? Math.max(this.peekHeight, this.m) : this.peekHeight + this.v;
        this.G = this.b ? Math.max(this.T - peek, this.D) : this.T - peek;
        View sheet = this.U != null ? (View) this.U.get() : null;
        if (sheet != null && this.L == 4) {
            sheet.requestLayout();
        }
    }
}
