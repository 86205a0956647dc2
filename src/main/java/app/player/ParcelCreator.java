/*
 * Rebuilds saved view state from a Parcel; the kind fixed at construction picks the class, and
 * both methods switch on it, so restored items and their arrays stay the same type.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator shared by the saved states. kind 6 makes SavedCheckState, kind 7
 * ScrollViewSavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Only 6 and 7 are handled; any other value constructs fine but throws on first use.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 6:
                return new SavedCheckState(parcel);
            case 7:
                return new ScrollViewSavedState(parcel);
            // An unknown kind throws rather than returning null.
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 6:
                return new SavedCheckState[size];
            case 7:
                return new ScrollViewSavedState[size];
            default:
                throw new IllegalStateException("Unknown creator kind " + this.kind);
        }
    }
}
