/*
 * Passes a transcode result on to the view model: a "fail" result emits null, and any other
 * result, including a null model, emits the model as it is.
 */
package unnamed

import com.lorviro.nativevideo.entity.TranscodeModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel

class TranscodeResultHandler(private val owner: VideoViewModel) : (TranscodeModel?) -> Unit {

    override fun invoke(model: TranscodeModel?) {
        when (model?.result) {
            "fail" -> owner.emitTranscodeState(null)
            else -> owner.emitTranscodeState(model)
        }
    }
}
