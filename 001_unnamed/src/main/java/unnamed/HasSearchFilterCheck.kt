/*
 * Predicate on a layout node. It is true only when the node's coordinator exists, merges
 * descendants, and has the GetViewThumbnailCallback key among its props.
 */
package unnamed

object HasSearchFilterCheck : Function1<LayoutNode, Boolean> {
    override fun invoke(node: LayoutNode): Boolean {
        val coordinator: NodeCoordinator? = node.coordinator()
        var result = false
        if (coordinator != null) {
            if (coordinator.isMergingDescendants) {
                val key = GetViewThumbnailCallback.id
                if (coordinator.props.containsKey(key)) {
                    result = true
                }
            }
        }
        return result
    }
}
