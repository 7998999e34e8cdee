package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class ReleaseSpaceErrorCallback(val activity: SearchCollectionActivity) : BlockCallback {
    override fun invoke(p1: Any?): Any? {
        // Any result outside RecognitionResult throws ClassCastException; only RecognitionError
        // shows the toast.
        val result = p1 as SpaceReleaseManager.RecognitionResult
        if (result is SpaceReleaseManager.RecognitionResult.RecognitionError) {
            ToastHelper.toast2(activity.getString(R.string.release_space_error_tip))
        }
        return UnitValue.INSTANCE
    }
}
