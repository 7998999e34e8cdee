package unnamed

import android.app.Activity
import com.welririx.trimphotolib.R

/** Shows a page's failed local-delete preparation as a tip; other results pass silently. */
class ErrorHandler(private val activity: Activity) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
