/*
 * Gate that counts as enabled while its node's state is active; refreshIfEnabled notifies the node
 * only in that case.
 */
package unnamed

class ReadyGate(
    node: ObservingNodeImpl,
) : ValidityScope {
    val node: ObservingNode = node

    companion object {
        val refreshIfEnabled: (ReadyGate) -> Unit = { gate ->
            if (gate.isEnabled) {
                gate.node.onObservedChanged()
            }
        }
    }
    override val isEnabled: Boolean
        get() = node.state().isActive
}
