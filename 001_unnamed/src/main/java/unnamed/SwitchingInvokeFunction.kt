/*
 * Lets one Function1 class back two unrelated lambdas. captured and argument are cast to the types
 * each kind expects, so a mismatched pair throws ClassCastException.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity

/**
 * 按 [kind] 分派：0 为最近添加页的结果回调，其余为列表包含判断。
 */
class SwitchingInvokeFunction(private val captured: Any, private val kind: Int) :
    Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = captured as RecentAddPicturesActivity
                val result = argument as GalleryRequestHolder.RecognitionResult
                // Only a RecognitionError shows the toast; any other result is ignored, and both
                // cases return Unit.
                if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
                    TipHelper.showToast(activity.getString(R.string.release_space_error_tip))
                }
                Unit
            }
            else -> (captured as List<String>).contains(argument as String)
        }
    }
}
