package unnamed

/**
 * The switch after decoder errors: the player is rebuilt to put the software decoders first, bound to the same view,
 * and resumes where playback stopped.
 */
class SwitchToCompatibilityModeAction(private val target: RetryingPlayer) : () -> Unit {
    override fun invoke() {
        val old = target.player ?: return
        old.removeListener(target.playerListener)
        old.release()
        val player = ExoPlayerFactory.createPlayer(
            target.context,
            target.playerConfig.copy(decoderMode = DecoderMode.PREFER_SOFTWARE),
        )
        player.addListener(target.playerListener)
        target.player = player
        target.playerView?.player = player
        target.url?.let { target.load(target.lastPosition, it, true) }
    }
}
