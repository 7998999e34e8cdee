/*
 * Helpers for walking a node tree. They read the coordinator and layout item behind a
 * DelegatableNode, test kind bits, and gather or peek nodes in a TrackEntryList.
 * getNodeCoordinator and getOwner throw IllegalStateException when the coordinator or owner is
 * missing, while findCoordinator uses !!.
 */
package unnamed

object NodeChainUtils {
    /**
     * Returns the chain's coordinator, unless the node owns it and NodeKinds.includes(kind) holds;
     * in that case it returns the coordinator's wrapped one.
     */
    fun findCoordinator(node: DelegatableNode, kind: Int): NodeCoordinator {
        val coordinator = node.nodeChain().getCoordinator()!!
        if (coordinator.ownerNode() != node || !NodeKinds.includes(kind)) {
            return coordinator
        }
        val wrapped = coordinator.getWrapped()!!
        return wrapped
    }

    fun findLayoutModifierNode(node: SemanticsOwner): LayoutModifierNode? {
        // Only a node whose kindSet has mask 2 and that is a LayoutModifierNode is returned;
        // everything else yields null.
        if ((node.kindSet and 2) != 0) {
            if (node is LayoutModifierNode) {
                return node as LayoutModifierNode
            }
            if (node is DelegatingNode) {
                return null
            }
        }
        return null
    }

    // Adds the head node of every child, last child first.
    fun collectLayoutNodes(target: TrackEntryList, node: SemanticsOwner) {
        // Walks from the last index down to 0; an empty child array adds nothing.
        val children = getNodeCoordinator(node).childArray()
        var index = children.size
        if (index > 0) {
            index--
            val content = children.content
            do {
                target.add((content[index] as SortableItem).nodes.head)
                index--
            } while (index >= 0)
        }
    }

    fun getNodeCoordinator(node: DelegatableNode): SortableItem {
        val coordinator = node.nodeChain().getCoordinator()
        if (coordinator == null) {
            throw IllegalStateException(
                "Cannot obtain node coordinator. Is the Modifier.Node attached?".toString()
            )
        }
        return coordinator.layoutNode
    }

    /**
     * Returns the final element, or null for a null or empty list.
     */
    fun peekLastNode(list: TrackEntryList?): SemanticsOwner? {
        if (list != null) {
            var index = list.size
            if (index != 0) {
                index--
                return list.get(index) as SemanticsOwner
            }
        }
        return null
    }

    fun getOwner(node: DelegatableNode): ComposeOwner {
        val owner = getNodeCoordinator(node).getOwner()
        return owner
            ?: throw IllegalStateException("This node does not have an owner.".toString())
    }
}
