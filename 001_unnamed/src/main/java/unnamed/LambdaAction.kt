/*
 * Runs one of two zero-argument actions chosen by kind. Kind 0 runs a PlayerCommand. Any other
 * kind treats the target as a VideoViewModel: when quality tracking is on, it compares the
 * selected quality with the stored one, then stores and applies the new one. It then either
 * restarts bitrate setup in the view model scope or just requests a playback path.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.modules.media.video.InitBitrateControllerCoroutine
import com.lorviro.nativevideo.modules.media.video.VideoViewModel

class LambdaAction(private val target: Any, private val kind: Int) : Function0<Object> {
    public override fun invoke(): Object {
        when (kind) {
            0 -> return (target as PlayerCommand).execute() as Object
            else -> {
                val viewModel = target as VideoViewModel
                val controller = viewModel.networkController
                var qualityChanged = false
                if (controller != null) {
                    val trackingEnabled = controller.playbackHelper.qualityTrackingEnabled
                    if (trackingEnabled) {
                        val current = controller.selectedQuality()
                        val previous = PlaybackHelper.currentQuality
                        // A change between original and transcoded quality needs a new bitrate setup
                        val previousOriginal = previous?.isOriginalQuality
                        val currentOriginal = current?.isOriginalQuality
                        // Only a change in the original flag counts. For example, two transcoded
                        // qualities give false against false, so there is no re-init. A null side
                        // compares as null, so a null quality followed by a transcoded one counts
                        // as a change.
                        qualityChanged = previousOriginal != currentOriginal
                        PlaybackHelper.currentQuality = current
                        if (current != null) {
                            PlayQualityController.applyQuality(controller, current)
                        }
                    }
                }
                if (qualityChanged) {
                    CoroutineBuilders.launch(
                        viewModel.viewModelScope,
                        null,
                        null,
                        InitBitrateControllerCoroutine(viewModel, null),
                        3
                    )
                } else {
                    viewModel.requestPathToPlay()
                }
                return Unit as Object
            }
        }
    }
}
