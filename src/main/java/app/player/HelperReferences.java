package app.player;

/**
 * The run of a helper such as a barrier (constraintlayout-core's HelperReferences): it has no
 * size of its own, and offsets are not carried through it.
 */
public final class HelperReferences extends WidgetRun {
    @Override
    public long getWrapDimension() {
        return 0L;
    }
}
