package unnamed

/** The Google Cast commands of [TrimCastPlugin]. */
enum class CastCommandType { PLAY, PAUSE, STOP }

/** The Google Cast side of [TrimCastPlugin], under the name the plugin gives it. */
typealias CastManager = CastPlaybackHandler

/**
 * The deferred end of a Google Cast session whose device is being replaced. Google Cast is unavailable in this
 * build, so no session is left to end.
 */
class PendingDisconnectTask : Runnable {
    override fun run() = Unit
}
