/*
 * Turns a recognition result from a release-space request on the photo map list page into
 * feedback: an error shows the page's release-space error tip as a toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

class MapListReleaseSpaceErrorHandler(
    private val activity: PhotoMapListActivity
) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        // Only recognition errors show a toast; any other result is ignored.
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            val errorMsg = activity.getString(R.string.release_space_error_tip)
            TipHelper.showToast(errorMsg)
        }
    }
}
