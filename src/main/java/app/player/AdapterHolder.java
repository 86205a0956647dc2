package app.player;

/**
 * kind records the construction path. Built from a ParentPresenter it is always 2, and owner is
 * that presenter.
 */
public final class AdapterHolder extends BaseHolder {
    public final Object owner;
    public final int kind;

    public AdapterHolder(HolderHost holderHost, int i) {
        super(holderHost.source);
        this.kind = i;
        this.owner = holderHost;
    }

    public AdapterHolder(ParentPresenter parentPresenter) {
        super(parentPresenter.source);
        this.kind = 2;
        this.owner = parentPresenter;
    }
}
