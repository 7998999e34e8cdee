/*
 * Handles a recognition result for SearchCollectionActivity and always returns UnitValue.INSTANCE.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class ReleaseSpaceErrorCallback(val activity: SearchCollectionActivity) : (GalleryRequestHolder.RecognitionResult) -> Any? {
    override fun invoke(p1: GalleryRequestHolder.RecognitionResult): Any? {
        // Only RecognitionError shows the toast.
        val result = p1
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            // The tip text is resolved through the activity at call time, so it follows the
            // activity's current resources.
            ToastHelper.toast2(activity.getString(R.string.release_space_error_tip))
        }
        return UnitValue.INSTANCE
    }
}
