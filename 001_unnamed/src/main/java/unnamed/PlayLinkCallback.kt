package unnamed

import com.lorviro.nativevideo.entity.PlayTokenModel

/**
 * The play token of the link to cast arrived (null for IPTV, which plays its link as it is): unless the session
 * changed since, the device plays the link with the token ([PlayUrlBuilder]) from [position].
 */
class PlayLinkCallback(
    private val token: Long,
    private val position: Long,
    private val owner: CastMenuListener,
    private val protocol: CastDeviceType?,
    private val link: String,
    private val title: String,
) : (PlayTokenModel?) -> Unit {
    override fun invoke(model: PlayTokenModel?) {
        if (!owner.isSameSession(token, protocol)) return
        owner.castManager?.setPlayUrl(position, PlayUrlBuilder.buildPlayUrl(link, model), title)
    }
}
