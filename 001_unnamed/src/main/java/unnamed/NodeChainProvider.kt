/*
 * Creates the semantics tree node for a layout node. It does this by finding the first modifier
 * node in the node chain that is a SemanticsScopeReceiver. The walk starts at the head and follows
 * child links while the aggregate kind set still has mask 8. Inside each node that itself has mask
 * 8, it descends through delegates, using area as a stack for branches. If no receiver is found,
 * the !! at the end throws.
 */
package unnamed

class NodeChainProvider(val layoutNodeOwner: LayoutTreeNode) {
    fun createChain(): SemanticsTreeNode {
        var walkerNode: NodeModifier.Caller? = null
        val rootCaller = layoutNodeOwner.nodes.head
        // 沿节点链查找第一个语义节点（类型位 8）
        if ((rootCaller.aggregateChildKindSet and 8) != 0) {
            var node: NodeModifier.Caller? = rootCaller
            search@ while (node != null) {
                if ((node.kindSet and 8) != 0) {
                    var counterBuffer: NodeModifier.Caller? = node
                    var area: ChildArray<NodeModifier.Caller>? = null
                    while (counterBuffer != null) {
                        if (counterBuffer is SemanticsScopeReceiver) {
                            walkerNode = counterBuffer
                            break@search
                        }
                        // When a delegating node has exactly one delegate with mask 8, that
                        // delegate becomes the candidate and continue re-examines it. When it has
                        // several, all of them are moved into area.
                        if ((counterBuffer.kindSet and 8) != 0 && counterBuffer is DelegatingCaller) {
                            var count = 0
                            var delegate: NodeModifier.Caller? = counterBuffer.delegate
                            while (delegate != null) {
                                if ((delegate.kindSet and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        counterBuffer = delegate
                                    } else {
                                        // area is created lazily with room for 16. The first
                                        // matching delegate, held in counterBuffer, is moved into
                                        // area before the second one is added.
                                        if (area == null) {
                                            area = ChildArray(arrayOfNulls<NodeModifier.Caller>(16))
                                        }
                                        if (counterBuffer != null) {
                                            area.add(counterBuffer)
                                            counterBuffer = null
                                        }
                                        area.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // When nothing matched, the next candidate comes from area through
                        // NodeChainUtils.pop. A null result ends the inner loop, and the outer
                        // walk moves on to the next node.
                        counterBuffer = NodeChainUtils.pop(area)
                    }
                }
                // If the aggregate set of this node lacks mask 8, nothing further down can match,
                // so the walk stops.
                if ((node.aggregateChildKindSet and 8) == 0) {
                    break
                }
                node = node.child
            }
        }
        // The node is built from the receiver's node, with false, the owning layout node and a new
        // empty SemanticsConfiguration.
        return SemanticsTreeNode(
            (walkerNode!! as SemanticsScopeReceiver).node,
            false,
            layoutNodeOwner,
            SemanticsConfiguration()
        )
    }
}
