/*
 * When a selection turns off while the upload view model's secondary flag is off, the fragment's
 * selection is cleared. In every other case, including a null value, the parent's tab bar is
 * hidden.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class SelectInfoFolderEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(value: SelectInfo<*>?) {
        val uploadViewModel = fragment.uploadViewModel
        if (value != null && !value.enable && uploadViewModel != null && !uploadViewModel.isSecondaryEnabled) {
            fragment.clearSelection()
        } else {
            fragment.getParentCallback()?.setTabVisibility(View.GONE)
        }
    }
}
