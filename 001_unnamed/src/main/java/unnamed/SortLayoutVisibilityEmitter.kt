/*
 * Toggles the sort bar against selection state. A missing or disabled selection shows it, and an
 * enabled one hides it.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class SortLayoutVisibilityEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(value: SelectInfo<*>?) {
        if (value == null || !value.enable) {
            fragment.binding.layoutSort.visibility = View.VISIBLE
        } else {
            fragment.binding.layoutSort.visibility = View.GONE
        }
    }
}
