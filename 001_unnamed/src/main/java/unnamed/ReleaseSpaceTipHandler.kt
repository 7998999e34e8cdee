package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

private class ReleaseSpaceTipHandler(
    private val mActivity: UnRecognizePicturesActivity,
) : (ReleaseSpaceHelper.RecognitionResult) -> Unit {
    override fun invoke(result: ReleaseSpaceHelper.RecognitionResult) {
        // Only Failure shows a toast; other results are ignored.
        if (result is ReleaseSpaceHelper.RecognitionResult.Failure) {
            TipHelper.showToast(mActivity.getString(R.string.release_space_error_tip))
        }
    }
}
