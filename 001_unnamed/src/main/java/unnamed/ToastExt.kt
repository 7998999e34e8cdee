package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private val tipFlow = MutableSharedFlow<Any>()
/**
 * One scope shared by every toastGlobal call, independent of any caller.
 */
private val appScope = CoroutineScopes.create()

/** 显示 Toast 提示。 */
fun Activity.showTip(tips: String) = tips.showToast()

/** Toast with an action button. */
fun Activity.showTipWithAction(tips: String, clickText: String, cb: () -> Unit) =
    ToastUtils.showActionTip(this, tips, clickText, cb, 4)

/** Fragment 级 Toast 提示。 */
fun Fragment.showTip(tips: String) = tips.showToast()

/**
 * Fragment 级 Toast（含操作按钮），通过宿主 Activity 显示。
 */
fun Fragment.showTipWithAction(tips: String, clickText: String, cb: () -> Unit) =
    ToastUtils.show(requireActivity(), tips, clickText, cb)

/** 在全局协程作用域中显示 Toast，任意对象均可调用。 */
fun Any.toastGlobal(tips: String) {
    // Launched in the file-level scope, so cancelling the caller does not cancel the toast.
    appScope.launch { tips.showToast() }
}
