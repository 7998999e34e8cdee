/*
 * Ties a VideoActivity and its change listener to the system ConnectivityManager and to a
 * NetworkReceiver built around this monitor. The receiver reads the screen and the manager back
 * through the two getters. Registration state and the pending-callback flag live in the companion,
 * so every monitor shares them.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.lorviro.nativevideo.modules.media.video.VideoActivity

class NetworkMonitor(val context: VideoActivity, val listener: VideoActivity.NetworkChangeListener) {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Declared after connectivityManager, so that field is already set when the receiver is
     * constructed with this monitor.
     */
    val networkReceiver = com.lorviro.nativevideo.utils.NetworkReceiver(this)
    var isConnected = false

    /** The receiver's names for the screen and the connectivity service. */
    fun getActivity(): VideoActivity = context
    @JvmName("connectivityManagerOf")
    fun getConnectivityManager(): ConnectivityManager = connectivityManager

    companion object {
        /**
         * Static and shared by all monitors; setRegistered and direct writes change the same
         * field.
         */
        @JvmField
        var isRegistered = false

        @JvmField
        var needCallback = false
    
        /** The mobile-data check waits for a callback that is pending. */
        @JvmStatic
        fun isCallbackPending(): Boolean = needCallback

        @JvmStatic
        fun setRegistered(registered: Boolean) {
            isRegistered = registered
        }
    }
}
