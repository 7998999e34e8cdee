/*
 * Receives a link and an options string, releases the player's pending-link marker, then forwards
 * the link to the cast manager only if the cast session is unchanged.
 */
package unnamed

class GoogleCastPlayUrlCallback(
    val positionId: Long,
    val position: Long,
    val player: CastMenuListener,
    val session: CastDeviceType?,
    val pendingUrl: String?,
    val tag: String?,
) : (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {

        val link_ = p1
        val resultOptions = p2
        val castPendingLink = pendingUrl
        if (castPendingLink != null) {
            // Locking on player makes the compare-and-clear atomic against other code that
            // synchronizes on the same player.
            synchronized(player) {
                if (player.lastGoogleCastLink == castPendingLink) {
                    player.lastGoogleCastLink = null
                }
            }
        }
        // The marker is cleared before this check, so a stale result still releases it.
        if (!player.isSameSession(positionId, session)) {
            return
        }
        val cm = player.castManager ?: return
        cm.setPlayUrl(position, link_, tag.orEmpty(), resultOptions)
    }

}
