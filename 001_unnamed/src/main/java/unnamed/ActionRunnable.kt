package unnamed

/**
 * Runs the owner's action when executed.
 */
class ActionRunnable2(
    private val owner: AdapterOwner.ActionHandler
) : Runnable {
    /**
     * Every execution forwards to the owner again; no result is kept.
     */
    override fun run() {
        owner.onAction()
    }
}
