package unnamed

import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel

/**
 * While the cast control panel is open, a new play link of the player (the next episode, a replay) goes to the
 * cast device: through the Google Cast load for a Google Cast device, otherwise as the device's play URL, from the
 * item's saved position (IPTV from the start).
 */
class MiracastDialogCallback(
    private val listener: CastMenuListener,
    private val dialog: MiracastControlDialog,
) : (PlayInfoModel?, PlayPlayModel?) -> Unit {
    override fun invoke(playInfo: PlayInfoModel?, playModel: PlayPlayModel?) {
        if (!dialog.isShowing) return
        val link = playModel?.playLink ?: return
        val title = playInfo?.item?.title.orEmpty()
        val position = if (PlaybackState2.isIptv()) 0L else PlaybackState2.getSavedPosition(false)
        if (listener.castManager?.protocol == CastDeviceType.GOOGLE_CAST) {
            listener.playCast(position, title, link)
        } else {
            listener.requestPlay(link, title, position)
        }
    }
}
