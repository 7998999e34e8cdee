/*
 * Handles a recognition result on the album detail screen by showing the release-space error toast
 * only for the error result; every other result is ignored.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class ReleaseSpaceTipCallback(val activity: AlbumDetailActivity) :
    Function1<GalleryRequestHolder.RecognitionResult, Unit> {

    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
            val content = activity.getString(R.string.release_space_error_tip)
            TipHelper.showToast(content)
        }
    }
}
