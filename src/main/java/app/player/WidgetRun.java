package app.player;

/**
 * A widget's run along one axis of a constraint layout (constraintlayout-core's WidgetRun): its
 * start and end nodes, and getWrapDimension() its wrapped size.
 */
public abstract class WidgetRun {
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);

    public abstract long getWrapDimension();
}
