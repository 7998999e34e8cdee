/*
 * Walks a node chain one step per invocation. It searches from config for a node of the item's
 * kind; if none is found, the owner resolves the item directly. Otherwise the listener receives
 * the found node along with a fresh action starting there, so invoking that action continues the
 * search.
 */
package unnamed

class ResolvedSelectionAction(
    private val owner: LayoutCoordinator,
    private val config: NodeChain.Element,
    private val item: LayoutCoordinator.Item,
    private val timestamp: Long,
    private val listener: SelectionListener,
    private val enabled: Boolean,
    private val showing: Boolean,
    private val alpha: Float
) : Function0<Unit> {

    override fun invoke() {
        val kind = item.kind()
        val result = NodeChainSearch.nextOfKind(config, kind)
        // A null result ends the walk, and enabled is used only in this call.
        if (result == null) {
            owner.resolveDirect(item, timestamp, listener, enabled, showing)
        } else {
            listener.onResolved(
                config = result,
                alpha = alpha,
                showing = showing,
                callback = ResolvedSelectionAction(
                    owner, result, item, timestamp, listener, enabled, showing, alpha
                )
            )
        }
    }
}
