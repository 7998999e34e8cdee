package unnamed

import android.widget.Toast
import com.lorviro.nativevideo.R

/** The play token of the link to cast could not be had: unless the session changed since, says so. */
class PlayLinkErrorCallback(
    private val token: Long,
    private val position: Long,
    private val owner: CastMenuListener,
    private val protocol: CastDeviceType?,
    private val link: String,
    private val title: String,
) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, msg: String?) {
        if (!owner.isSameSession(token, protocol)) return
        TrimLogger.getInstance().error("MiraCastControlController", "play token failed: code=$code message=$msg title=$title")
        owner.dialog.setConnecting(false)
        Toast.makeText(owner.mContext, ResourceHelper.getString(R.string.play_error), Toast.LENGTH_SHORT).show()
    }
}
