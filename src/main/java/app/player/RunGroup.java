package app.player;

import java.util.ArrayList;

/**
 * Computes the lowest and highest offsets that can be reached from a dependency node by following
 * its targets through the graph of runs.
 *
 * @see #computeMinOffset(DependencyNode, long)
 * @see #computeMaxOffset(DependencyNode, long)
 */
public final class RunGroup {

    /**
     * Neither field is read by the static methods, which take all their state from the node and
     * offset arguments.
     */
    public ArrayList runs;
    public WidgetRun group;

    /**
     * Calculates the minimum offset reachable from a node, given its starting offset.
     *
     * @param link   the node to start from
     * @param offset the starting offset of the node
     * @return the minimum offset reachable from the node
     */
    public static long computeMinOffset(DependencyNode link, long offset) {
        // Runs of type HelperReferences are not traversed.
        var group = link.run;
        // A node in a HelperReferences run reaches only its own offset, so nothing behind it is followed.
        if (group instanceof HelperReferences) {
            return offset;
        }
        long minOffset = offset;
        var elements = link.dependencies;
        int sizeElement = elements.size();
        for (int j = 0; j < sizeElement; j++) {
            var element = elements.get(j);
            if (element instanceof DependencyNode) {
                DependencyNode parent = (DependencyNode) element;
                // Only elements in a different run are followed; elements sharing this node's run
                // are skipped.
                if (parent.run != group) {
                    // Element offsets are relative, so each one's margin is added to the offset reached
                    // so far.
                    minOffset = Math.min(minOffset, computeMinOffset(parent, parent.margin + offset));
                }
            }
        }
        // From the end node of a run, continue through its start node.
        if (link == group.end) {
            // The start node sits getWrapDimension() before the end, e.g. offset 100 with getWrapDimension() 30 gives 70.
            long startOffset = offset - group.getWrapDimension();
            minOffset = Math.min(minOffset, computeMinOffset(group.start, startOffset));
            // The start node's margin is also subtracted, so 70 with margin 5 also offers 65 as a candidate.
            minOffset = Math.min(minOffset, startOffset - group.start.margin);
        }
        return minOffset;
    }

    /**
     * Calculates the maximum offset reachable from a node, given its starting offset.
     *
     * @param link   the node to start from
     * @param offset the starting offset of the node
     * @return the maximum offset reachable from the node
     */
    public static long computeMaxOffset(DependencyNode link, long offset) {
        // Runs of type HelperReferences are not traversed.
        var group = link.run;
        if (group instanceof HelperReferences) {
            return offset;
        }
        long maxOffset = offset;
        var elements = link.dependencies;
        int sizeElement = elements.size();
        for (int i = 0; i < sizeElement; i++) {
            var element = elements.get(i);
            if (element instanceof DependencyNode) {
                DependencyNode child = (DependencyNode) element;
                if (child.run != group) {
                    maxOffset = Math.max(maxOffset, computeMaxOffset(child, child.margin + offset));
                }
            }
        }
        // From the start node of a run, continue through its end node.
        if (link == group.start) {
            // The end node sits getWrapDimension() after the start, e.g. offset 100 with getWrapDimension() 30 gives 130.
            long endOffset = offset + group.getWrapDimension();
            maxOffset = Math.max(maxOffset, computeMaxOffset(group.end, endOffset));
            maxOffset = Math.max(maxOffset, endOffset - group.end.margin);
        }
        return maxOffset;
    }
}
