package app.player;

import java.util.ArrayList;
import java.util.List;

/**
 * One end of a widget's run in a constraint layout's dependency graph (constraintlayout-core's
 * DependencyNode, whose links are package-private there): d is the run it belongs to, f its
 * margin, k the nodes that depend on it.
 */
public final class DependencyNode {
    public final WidgetRun d;
    public int f;
    public final List<Object> k = new ArrayList<>();

    public DependencyNode(WidgetRun run) {
        this.d = run;
    }
}
