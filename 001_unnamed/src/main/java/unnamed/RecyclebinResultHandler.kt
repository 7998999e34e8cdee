/*
 * Handles a release-space result on the recycle bin screen by showing the error tip as a toast for
 * Error results only; every other result does nothing.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

internal class RecyclebinResultHandler(private val activity: RecyclebinActivity) : (ModelHelper.ReleaseSpaceResult) -> Unit {
    override fun invoke(result: ModelHelper.ReleaseSpaceResult) {
        if (result is ModelHelper.ReleaseSpaceResult.Error) {
            TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
        }
    }
}
