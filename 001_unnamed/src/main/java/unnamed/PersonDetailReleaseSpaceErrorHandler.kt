/*
 * Handles a recognition result for the person detail screen: only a RecognitionError shows the
 * release-space error toast, and other results are ignored.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

class PersonDetailReleaseSpaceErrorHandler(private val activity: PersonDetailActivity) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
