package unnamed

/** One poll of the cast device while it plays: its position, then its transport state. */
class PollTask(private val manager: MiraCastManager) : Runnable {
    override fun run() {
        val controller = manager.mediaController ?: return
        controller.getPositionInfo(manager.positionCallback)
        controller.getTransportInfo(manager.transportInfoCallback)
    }
}
