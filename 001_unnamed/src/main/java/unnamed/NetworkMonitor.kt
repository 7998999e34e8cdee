package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.utils.`NetworkListenerUtil$networkReceiver$1`

class NetworkMonitor(val context: VideoActivity, val listener: VideoActivity.NetworkChangeListener) {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkReceiver = `NetworkListenerUtil$networkReceiver$1`(this)
    var isConnected = false

    /**
     * These flags are shared by every monitor in the process, not held per activity.
     */
    companion object {
        @JvmField
        var isRegistered = false

        @JvmField
        var needCallback = false
    }
}
