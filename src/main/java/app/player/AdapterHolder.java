package app.player;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

/**
 * kind records the construction path. Built from a ParentPresenter it is always 2, and owner is
 * that presenter.
 */
public final class AdapterHolder extends BaseHolder {
    public final Object owner;
    public final int kind;

    public AdapterHolder(ArrayMap holderHost, int i) {
        super(holderHost.size());
        this.kind = i;
        this.owner = holderHost;
    }

    public AdapterHolder(ArraySet parentPresenter) {
        super(parentPresenter.size());
        this.kind = 2;
        this.owner = parentPresenter;
    }
}
