package unnamed

import android.widget.Toast
import com.lorviro.nativevideo.R

/** The player has no play link to send to the connected DLNA device: unless the session changed since, says so. */
class PlayUrlErrorCallback(
    private val owner: CastMenuListener,
    private val token: Long,
    private val protocol: CastDeviceType?,
) : () -> Unit {
    override fun invoke() {
        if (!owner.isSameSession(token, protocol)) return
        owner.dialog.setConnecting(false)
        Toast.makeText(owner.mContext, ResourceHelper.getString(R.string.play_error), Toast.LENGTH_SHORT).show()
    }
}
