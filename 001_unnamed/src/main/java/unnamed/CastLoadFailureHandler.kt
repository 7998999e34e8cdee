/*
 * Handles a failed Google Cast load for one request. It first clears the controller's remembered
 * cast link. Only if the request still belongs to the current session does it then set the
 * settings' isAutoPlayTransitioning to false (when a cast manager exists), log the error code and
 * message, and show a short play-error toast.
 */
package unnamed

import android.widget.Toast
import com.lorviro.nativevideo.R

class CastLoadFailureHandler(
    val sessionId: String?,
    val controller: CastMenuListener,
    val requestId: Long,
    val request: CastDeviceType?
) : Function2<Int?, String?, Unit> {
    override fun invoke(p1: Int?, p2: String?) {
        val errorCode = p1
        val errorMessage = p2
        // The link is cleared under the controller lock even for stale requests, but only when it
        // still equals this session id.
        if (sessionId != null) {
            synchronized(controller) {
                if (controller.lastGoogleCastLink == sessionId) {
                    controller.lastGoogleCastLink = null
                }
            }
        }
        if (!controller.isSameSession(requestId, request)) {
            return
        }
        val castManager = controller.castManager
        if (castManager != null) {
            val settings = castManager.settings
            synchronized(settings) {
                settings.snapshot = settings.snapshot.copy(isAutoPlayTransitioning = false)
            }
        }
        TrimLogger.getInstance().error(
            "MiraCastControlController",
            "Google Cast load failed: code=$errorCode message=$errorMessage"
        )
        Toast.makeText(
            controller.mContext,
            ResourceHelper.getString(R.string.play_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
