/*
 * Saved state for a horizontal scroll view that carries one int, scrollPosition, on top of the
 * superclass state, with CREATOR provided by ParcelCreator.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ScrollViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ScrollViewSavedState> CREATOR = new ParcelCreator(7);
    /**
     * Stays 0 until it is assigned.
     */
    public int scrollPosition;

    public ScrollViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ScrollViewSavedState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final String toString() {
        // The identity hash in hex distinguishes instances in logs.
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + this.scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.scrollPosition);
    }
}
