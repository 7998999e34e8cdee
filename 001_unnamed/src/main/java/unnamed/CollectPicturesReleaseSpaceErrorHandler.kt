/*
 * Turns a recognition result from the gallery request holder into feedback on the favourites
 * activity: an error result shows the release-space error tip as a toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

class CollectPicturesReleaseSpaceErrorHandler(private val activity: CollectPicturesActivity): Function1<GalleryRequestHolder.RecognitionResult, Unit> {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        // Only a RecognitionError shows a toast; all other results are ignored.
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
