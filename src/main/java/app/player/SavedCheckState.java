/*
 * Saved view state that adds one checked flag to the base state; writeToParcel appends it after
 * the parent's data as a single byte, 1 for true and 0 for false, and a ParcelCreator built with 6
 * is exposed as CREATOR.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedCheckState extends View.BaseSavedState {

    public static final Parcelable.Creator<SavedCheckState> CREATOR = new ParcelCreator(6);

    public boolean checked;

    public SavedCheckState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (this.checked ? 1 : 0));
    }

    public SavedCheckState(Parcel parcel) {
        super(parcel);
    }
}
