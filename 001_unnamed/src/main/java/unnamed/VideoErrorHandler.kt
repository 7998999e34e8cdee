/*
 * Handles a player error code and message by hiding the bars and the controls. It then shows the
 * error in the state view only when the network is disconnected. When the network is connected,
 * nothing is shown.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView
import com.lorviro.player.widget.controller.util.NetworkUtil
import com.lorviro.player.widget.enums.VideoError

class VideoErrorHandler(
    private val activity: VideoActivity
) : ((Int, String) -> Unit){
    override fun invoke(what: Int, msg: String) {
        activity.binding.videoVbView.setBarsVisible(false, true)
        activity.hideControls()
        val networkConnected = NetworkUtil.isNetworkConnected(activity.baseContext)

        if (!networkConnected) {
            val videoStateView: VideoStateView = activity.binding.videoStateView
            val videoErrorError = VideoError(what, msg)
            videoStateView.showError(videoErrorError, true)
        }
    }
}
