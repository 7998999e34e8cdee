package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/** The album detail page's answer to a failed local-delete preparation: a toast on a recognition error. */
class AlbumErrorHandler(private val activity: AlbumDetailActivity) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
