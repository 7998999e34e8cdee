package unnamed

/** The seek to the resume point, sent once the device plays: a failure is logged, playback goes on from where it is. */
class PreSeekCallback(private val manager: MiraCastManager) : CastCommandCallback {
    override fun onSuccess(result: Any?) {
        TrimLogger.getInstance().verbose("MiraCastManager", "preSeek done: protocol=${manager.getProtocol()}")
    }

    override fun onFailure(msg: String) {
        TrimLogger.getInstance().error("MiraCastManager", "preSeek failed: protocol=${manager.getProtocol()}, msg=$msg")
    }
}
