/*
 * A callback that shows the release-space error toast only for RecognitionError results and
 * ignores every other RecognitionResult.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity

class ReleaseSpaceErrorHandler(private val activity: PhotoDirViewActivity) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            ToastHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
