package unnamed

// The connect attempt the cast search dialog starts (MiracastSearchDialog.connectDevice): the manager's side, then
// the cast controller's.

/** What the search dialog runs when it is let go (release). */
typealias DismissAction = () -> Unit

/** Hands one connect attempt's events on to the cast controller while the attempt is still its current one. */
class CastConnectListener(
    private val controller: CastMenuListener,
    private val attempt: CastSessionState.Attempt,
) : DlnaListener {
    private fun isCurrent() = controller.sessionState.isCurrentAttempt(attempt)

    override fun onConnecting() {
        if (isCurrent()) controller.onConnecting()
    }

    override fun onConnected(device: TrimDevice) {
        if (!isCurrent()) return
        controller.searchController.isConnecting = false
        controller.sessionState.token = null
        controller.sessionState.device = device
        controller.onDeviceConnected(device)
    }

    override fun onConnectFailed() {
        if (!isCurrent()) return
        controller.searchController.isConnecting = false
        controller.sessionState.token = null
        controller.onConnectFailed()
    }

    override fun onDeviceNotFound() = onConnectFailed()
}

/**
 * A Google Cast connect of [generation]: once the receiver answers, and no newer connect has started, it becomes
 * the manager's device with the controller the connect handed back.
 */
class GoogleCastConnectCallback(
    private val manager: MiraCastManager,
    private val device: TrimDevice,
    private val generation: Long,
    private val listener: DlnaListener,
) : DlnaListener {
    override fun onConnecting() {
        if (generation == manager.connectGeneration) listener.onConnecting()
    }

    override fun onConnected(device: TrimDevice) {
        if (generation != manager.connectGeneration) return
        manager.currentDevice = device
        manager.mediaController = manager.connectJob
        listener.onConnected(device)
    }

    override fun onConnectFailed() {
        if (generation != manager.connectGeneration) return
        manager.clearConnection()
        listener.onConnectFailed()
    }

    override fun onDeviceNotFound() {
        if (generation == manager.connectGeneration) listener.onDeviceNotFound()
    }
}

/** A DLNA connect: once the renderer answers it becomes the manager's device with the controller the connect handed back. */
class DlnaConnectCallback(
    private val manager: MiraCastManager,
    private val listener: DlnaListener,
    private val device: TrimDevice,
) : DlnaListener {
    override fun onConnecting() = listener.onConnecting()

    override fun onConnected(device: TrimDevice) {
        manager.currentDevice = device
        manager.mediaController = manager.connectJob
        listener.onConnected(device)
    }

    override fun onConnectFailed() {
        manager.clearConnection()
        listener.onConnectFailed()
    }

    override fun onDeviceNotFound() {
        manager.clearConnection()
        listener.onDeviceNotFound()
    }
}
