/*
 * Chooses its behaviour by id. With 0, it reports whether the receiver map contains the string
 * argument as a key. Any other id dismisses the RecyclebinActivity's loading dialog and toasts the
 * release-space error.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

class RecyclebinFunction(
    private val `$receiver`: Any,
    private val `$id`: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when {
            `$id` == 0 -> {
                return (`$receiver` as Map<String, Any?>).containsKey(p1 as String)
            }
            else -> {
                (`$receiver` as RecyclebinActivity).viewModel.dismissLoadingDialog()
                TipHelper.showToast(`$receiver`.getString(R.string.release_space_error_tip))
                return Unit
            }
        }
    }
}
