/*
 * Behaves like the folder variant but checks the primary flag. A disabled selection with that flag
 * off clears the selection, and anything else hides the parent's tab bar.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class SelectInfoSelectEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(value: SelectInfo<*>?) {
        val uploadViewModel = fragment.uploadViewModel
        if (value != null && !value.enable && uploadViewModel != null && !uploadViewModel.isPrimaryEnabled) {
            fragment.clearSelection()
        } else {
            fragment.getParentCallback()?.setTabVisibility(View.GONE)
        }
    }
}
