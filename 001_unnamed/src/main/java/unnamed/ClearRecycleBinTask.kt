/*
 * Wraps the recycle-bin clear as a suspend function of a coroutine scope; the scope it gets is not
 * used.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel
import kotlinx.coroutines.CoroutineScope

/** Starts emptying the recycle bin. */
class ClearRecycleBinTask(private val viewModel: RecyclebinViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clearRecycle()
    }
}
