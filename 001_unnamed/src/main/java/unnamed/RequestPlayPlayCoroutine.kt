/*
 * Requests playback data for one file and passes the result to the waiting caller through the
 * supplied continuation. The callback-based ApiRequest is wrapped in suspendCoroutine. On success,
 * the result is stored on the view model, configures the playback controller and sets the play
 * links before the caller resumes. On failure, the caller first resumes with null. The error is
 * then reported either as a toast, for a set of GPU and transcode codes while GPU is in use, or as
 * an error state on the video view.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.R as TrimPlayerR
import com.lorviro.player.widget.enums.VideoErrorType
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RequestPlayPlayCoroutine(
    private val viewModel: VideoViewModel,
    private val fileName: String,
    private val position: Long,
    private val playInfo: PlayInfoModel,
    private val useGpu: Boolean,
    private val fromCache: Boolean,
    private val quality: PlayQualityModel,
    private val continuation: Continuation<PlayPlayModel?>,
) {
    suspend fun requestPlayPlay() {
        val streamInfo = CloudStorageUtil.isEnabled(PlaybackHelper.mediaStreamInfo)
        viewModel.setOriginalFlag(null)

        // Each callback turns its outcome into a Triple. Success gives (model, null, null), and
        // failure gives (null, code, msg), so later code checks the model first.
        val (playPlay, errorCode, message) =
            suspendCoroutine<Triple<PlayPlayModel?, Int?, String?>> { result ->
                ApiRequest.execute(
                    {
                        viewModel.getPlayPlay(
                            useGpu,
                            playInfo,
                            fileName,
                            position,
                            streamInfo,
                            fromCache
                        )
                    },
                    { result.resume(Triple(it, null, null)) },
                    { code, msg -> result.resume(Triple(null, code, msg)) }
                )
            }
        var errorMessage = message

        if (playPlay != null) {
            // The model is kept as currentPlayPlay only when it came from cache or H.264/AAC
            // conversion is enabled. Otherwise the stored value is cleared to null.
            viewModel.playState.currentPlayPlay =
                if (fromCache || viewModel.enableH264AacConvert) playPlay else null
            viewModel.playbackController?.setup(playPlay, quality)
            PlaybackHelper.setPlayLinks(playPlay.playLink, playPlay.playLink())
            continuation.resume(playPlay)
            return
        }

        // The caller resumes with null before any error is shown, so the reporting below runs
        // after the caller has already moved on.
        continuation.resume(null)

        // Six codes, when GPU is in use, are shown as a toast instead of setting the player's
        // error state.
        if (useGpu && errorCode in listOf<Int?>(
                VideoErrorType.TRIM_ERROR_GPU_BUSY.code,
                VideoErrorType.TRIM_ERROR_GPU_TRANSCODE_ERROR.code,
                VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code,
                VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT.code,
                VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT.code,
                VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE.code
            )
        ) {
            // Three codes wrap the server message in a formatted hint. GPU busy, GPU transcode
            // error and GPU unsupported keep the raw message.
            when (errorCode) {
                VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code -> {
                    errorMessage =
                        String.format(getString(TrimPlayerR.string.trim_error_gpu_unsupport_toast), errorMessage)
                }
                VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_PATH_NOT_EXIT.code -> {
                    errorMessage =
                        String.format(
                            getString(TrimPlayerR.string.trim_error_path_not_exit_switch_tips),
                            errorMessage
                        )
                }
                VideoErrorType.TRIM_ERROR_TRANSCODE_ERROR_NOT_ENOUGH_SPACE.code -> {
                    errorMessage =
                        String.format(
                            getString(TrimPlayerR.string.trim_error_not_enough_space_switch_tips),
                            errorMessage
                        )
                }
            }

            // A null or empty message falls back to the generic play_error text.
            ToastUtils.showImmediately(
                if (errorMessage.isNullOrEmpty()) {
                    getString(R.string.play_error)
                } else {
                    errorMessage
                }
            )
            return
        }

        // This is reached when GPU is off or the code is unlisted. For example, with useGpu false
        // and the unsupported-quality code, message "m" is formatted into
        // trim_error_gpu_unsupport_quality, where the GPU path would use the toast string instead.
        if (errorCode == VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code) {
            errorMessage = String.format(
                getString(TrimPlayerR.string.trim_error_gpu_unsupport_quality),
                errorMessage
            )
        }
        viewModel.videoView?.videoStateController?.setOnErrorState(
            errorCode,
            errorMessage
        )
    }
}
