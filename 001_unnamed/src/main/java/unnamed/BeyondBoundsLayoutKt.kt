/*
 * Walks up the modifier-node tree from this focus target to find its nearest focus-target
 * ancestor, then asks the beyond-bounds layout parent to lay out only when that ancestor does not
 * share the same parent, returning the block's result or null. Each layout node's chain is scanned
 * from tail toward head, chains whose head aggregate lacks the 0x400 bit are skipped, and
 * delegating nodes are opened to find focus targets held as delegates.
 */
package unnamed

/**
 * Asks the beyond-bounds layout parent of this focus target to lay out content beyond the
 * visible bounds, unless the nearest focus-target ancestor uses the same parent.
 */
internal fun <T> FocusTargetNode.searchBeyondBounds(
    direction: Int,
    block: BeyondBoundsLayout.LayoutDirectionScope.() -> T?
): T? {
    // Fails with IllegalStateException on an unattached node before any parent link is followed.
    check(node.isAttached) { "visitAncestors called on an unattached node" }
    // Starting at the parent means this node is never counted as its own nearest focus target.
    var ancestor: Modifier.Node? = node.parent
    var layoutNode: LayoutNode? = requireLayoutNode()
    var nearestFocusTarget: FocusTargetNode? = null
    // Walk up the ancestors looking for the nearest focus target node (kind bit 0x400).
    search@ while (true) {
        if (layoutNode == null) {
            break
        }
        // The head's aggregate kind set covers the whole chain, so a chain with no 0x400 node
        // anywhere is skipped in one check.
        if (layoutNode.nodes.head.aggregateChildKindSet and 0x400 != 0) {
            while (ancestor != null) {
                if (ancestor.kindSet and 0x400 != 0) {
                    var current: Modifier.Node? = ancestor
                    var stack: MutableVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is FocusTargetNode) {
                            nearestFocusTarget = current
                            break@search
                        }
                        // A delegating node with exactly one matching delegate is followed
                        // directly; with two or more, the current node and each match are pushed
                        // onto the stack to be examined in turn.
                        if (current.kindSet and 0x400 != 0 && current is DelegatingNode) {
                            var count = 0
                            var delegate: Modifier.Node? = current.delegate
                            while (delegate != null) {
                                if (delegate.kindSet and 0x400 != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = stack.pop()
                    }
                }
                ancestor = ancestor.parent
            }
        }
        layoutNode = layoutNode.parent
        // Moves to the parent layout node's chain, starting from its tail, the node closest to the
        // child.
        ancestor = layoutNode?.nodes?.tail
    }
    // If the ancestor shares this parent, null is returned and no layout is requested at this
    // level.
    if (nearestFocusTarget == null || nearestFocusTarget.beyondBoundsLayoutParent != beyondBoundsLayoutParent) {
        val beyondBoundsLayout = beyondBoundsLayoutParent
        if (beyondBoundsLayout != null) {
            // Only direction values 1 through 6 are accepted; anything else throws before layout
            // is attempted.
            if (direction != 5 && direction != 6 && direction != 3 && direction != 4 && direction != 1 && direction != 2) {
                throw IllegalStateException("Unsupported direction for beyond bounds layout")
            }
            @Suppress("UNCHECKED_CAST")
            return beyondBoundsLayout.layout(direction, block) as T
        }
    }
    return null
}
