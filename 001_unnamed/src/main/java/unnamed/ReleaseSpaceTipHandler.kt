/*
 * Callback for recognition results on the unrecognized pictures screen. Only a RecognitionError
 * shows the release-space error toast, and every other result is ignored.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

internal class ReleaseSpaceTipHandler(
    private val mActivity: UnRecognizePicturesActivity,
) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            TipHelper.showToast(mActivity.getString(R.string.release_space_error_tip))
        }
    }
}
