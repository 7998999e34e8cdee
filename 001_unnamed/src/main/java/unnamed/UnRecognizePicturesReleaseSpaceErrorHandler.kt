/*
 * Answers a recognition result on the unrecognised pictures page: an error result shows the
 * release space error tip as a toast, and nothing else changes.
 */
package unnamed

import com.welririx.trimphotolib.R
import unnamed.GalleryRequestHolder.RecognitionResult
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

/**
 * Used as a (RecognitionResult) -> Unit callback; it keeps the activity only to read the tip text
 * from its resources.
 */
internal class UnRecognizePicturesReleaseSpaceErrorHandler(
    private val activity: UnRecognizePicturesActivity
) : (RecognitionResult) -> Unit {
    override fun invoke(result: RecognitionResult) {
        // Only RecognitionError shows a toast; every other result is ignored here.
        when (result) {
            is RecognitionResult.RecognitionError -> {
                /**
                 * 清理空间错误
                 */
                TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
            }
            else -> {}
        }
    }
}
