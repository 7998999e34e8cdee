/*
 * Handles recognition results for the photo map list screen. A recognition error shows the
 * release-space error tip as a toast. Every other result is ignored.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

class PhotoMapResultHandler(
    private val activity: PhotoMapListActivity
) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        when (result) {
            is GalleryRequestHolder.RecognitionResult.RecognitionError -> {
                TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
            }

            else -> {
            }
        }
    }
}
