package unnamed

class PlayUrlCallback3(
    val positionId: Long,
    val position: Long,
    val player: CastController,
    val session: CastDeviceType,
    val pendingUrl: String?,
    val tag: String?,
) : BiBlockCallback {

    override fun invoke(p1: Any?, p2: Any?): Any? {

        val link_ = p1 as String
        val resultOptions = p2 as String?
        val castPendingLink = pendingUrl
        // The shared link is cleared only if it still equals this request's link, so a newer
        // pending link is kept.
        if (castPendingLink != null) {
            synchronized(player) {
                if (player.lastGoogleCastLink == castPendingLink) {
                    player.lastGoogleCastLink = null
                }
            }
        }
        // The pending link is cleared even when the session has changed; the stale URL is then
        // dropped.
        if (!player.isSameSession(positionId, session)) {
            return UnitValue.INSTANCE
        }
        val cm = player.castManager ?: return UnitValue.INSTANCE
        cm.setPlayUrl(position, link_, tag, resultOptions)
        return UnitValue.INSTANCE
    }

}
