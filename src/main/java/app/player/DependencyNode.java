package app.player;

import java.util.ArrayList;
import java.util.List;

/**
 * One end of a widget's run in a constraint layout's dependency graph (constraintlayout-core's
 * DependencyNode, whose links are package-private there): the run it belongs to, its margin and
 * the nodes that depend on it.
 */
public final class DependencyNode {
    public final WidgetRun run;
    public int margin;
    public final List<Object> dependencies = new ArrayList<>();

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }
}
