/*
 * Handles player errors by code. GPU-busy and GPU-transcode errors go to the video view's error
 * state controller, which does nothing when the view or controller is null. Any other code,
 * including null, runs ResetSubtitleCoroutine with the message in the view model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.modules.media.video.ResetSubtitleCoroutine
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.enums.VideoErrorType
import kotlinx.coroutines.launch

class VideoViewModelErrorHandler(private val player: VideoViewModel) : Function2<Int?, String?, Unit> {
    override fun invoke(integer: Int?, s: String?) {
        if ((integer == null || integer != VideoErrorType.TRIM_ERROR_GPU_BUSY.code) && (integer == null || integer != VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR.code)) player.viewModelScope.launch { ResetSubtitleCoroutine(player, s)() }
        else player.videoView?.videoStateController?.setOnErrorState(integer, s)
    }
}
