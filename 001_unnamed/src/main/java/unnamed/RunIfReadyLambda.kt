/*
 * Calls zC0.runIfReady on a node only when its isReady flag is set.
 */
package unnamed

object RunIfReadyLambda : Function1<zC0, Unit> {
    override fun invoke(node: zC0) {
        if (node.isReady) {
            zC0.runIfReady(node)
        }
    }
}
