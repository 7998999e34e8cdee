/*
 * Collects the recycle bin's error flow while the view's lifecycle is at least STARTED and
 * dismisses view.jobHandle on each emission.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

class RecycleBinBindCoroutine(private val view: RecycleBinView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the view model or its defData is null, nothing is collected; a view model of another
        // type throws.
        val viewModel = this.view.mActivityViewModel as PhotoPreviewViewModel?
        val errorFlow = if (viewModel != null) {
            val defData = viewModel.defData
            if (defData != null) {
                defData.errorFlow
            } else {
                null
            }
        } else {
            null
        }

        if (errorFlow != null) {
            val lifecycleFlow = errorFlow.flowWithLifecycle(this.view.lifecycle)
            val collector = DismissEmitter(this.view)
            lifecycleFlow.collect(collector)
        }
    }
}
