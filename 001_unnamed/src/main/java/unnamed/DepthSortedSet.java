/*
 * Keeps layout tree nodes in a NodeTreeSet ordered by NodeDepthComparator; add and remove throw
 * IllegalStateException for a node that is not attached.
 */
package unnamed;

import kotlin.Lazy;

public final class DepthSortedSet {
    /**
     * Created on first use with LazyThreadSafetyMode.NONE, so that initialization is
     * unsynchronized.
     */
    private final Lazy mapOfOriginalDepth$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, NewMapLambda.INSTANCE);
    public final NodeTreeSet<LayoutTreeNode> set;

    public DepthSortedSet() {
        NodeDepthComparator comparator = new NodeDepthComparator();
        set = new NodeTreeSet<>(comparator);
    }

    public final void add(LayoutTreeNode node) {
        if (!node.isAttached()) {
            throw new IllegalStateException("DepthSortedSet.add called on an unattached node");
        }
        this.set.add(node);
    }

    public final boolean remove(LayoutTreeNode node) {
        if (!node.isAttached()) {
            throw new IllegalStateException("DepthSortedSet.remove called on an unattached node");
        }
        // Returns whether the node was present.
        return this.set.remove(node);
    }

    @Override
    public final String toString() {
        return this.set.toString();
    }
}
