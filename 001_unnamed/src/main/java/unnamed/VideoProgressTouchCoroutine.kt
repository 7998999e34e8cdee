/*
 * Emits true to the preview volume flow, skipping silently if any link in the chain is null.
 */
package unnamed

import com.welririx.trimphotolib.views.VideoProgressConstraintLayout

class VideoProgressTouchCoroutine(private val layout: VideoProgressConstraintLayout) {
    suspend operator fun invoke() {
        layout.mFragmentViewModel?.previewFlows?.volumeFlow?.emit(true)
    }
}
