/*
 * Handles a failed switch to the given quality. It builds the message to show and passes it to the
 * player's listener when the auto flags agree. It then saves a fallback quality, which is the
 * current one or else the failed one, and posts message 0 to the handler one second later.
 */
package unnamed

import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.player.widget.enums.VideoErrorType

class PlayQualityErrorHandler(
    private val player: PlayQualityController,
    private val quality: PlayQualityModel
) : Function2<Int?, String?, Unit> {

    override fun invoke(errorCode: Int?, errorMessage: String?) {
        // For the GPU-unsupported code, the incoming message fills the placeholder in the
        // localized toast; any other code keeps the message as given.
        val msg =
            if (errorCode == VideoErrorType.TRIM_ERROR_GPU_UNSUPPORT_QUALITY.code) {
                String.format(
                    ErrorMessages.getString(com.lorviro.player.R.string.trim_error_gpu_unsupport_toast),
                    errorMessage
                )
            } else {
                errorMessage
            }

        with(player) {
            // 仅当自动清晰度设置与该清晰度的自动标记一致时才进行回调
            if (settings.get().autoSelected == quality.isAuto) {
                listener?.invoke(errorCode, msg)
            }

            // 回退信息
            val fallbackQuality = currentQuality ?: quality
            saveQuality(fallbackQuality, true)

            // 1秒后发送消息 0
            handler?.sendEmptyMessageDelayed(0, 1000L)
        }
    }
}
