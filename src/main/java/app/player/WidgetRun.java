package app.player;

/**
 * A widget's run along one axis of a constraint layout (constraintlayout-core's WidgetRun): h is
 * its start node, i its end node, j() its wrapped size.
 */
public abstract class WidgetRun {
    public final DependencyNode h = new DependencyNode(this);
    public final DependencyNode i = new DependencyNode(this);

    public abstract long j();
}
