/*
 * Shows the folder count label when the count is nonzero and hides and deselects it at zero. A
 * nonzero count also records the pending load count, marks the label selected and scrolls to the
 * section header.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector

class DirCountEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val dirSize = value
        if (dirSize == 0) {
            fragment.binding.tvDirCount.isSelected = false
            fragment.binding.tvDirCount.visibility = View.GONE
        } else {
            fragment.pendingLoadCount = dirSize
            // Inside this branch the count is nonzero, so a negative value hides the label while
            // still setting its text.
            fragment.binding.tvDirCount.visibility = if (dirSize <= 0) View.GONE else View.VISIBLE
            fragment.binding.tvDirCount.text = StringResources.quantityString(R.plurals.dir_view_dir, dirSize, dirSize.toString())
            fragment.binding.tvDirCount.isSelected = true
            fragment.scrollToSectionHeader(false)
        }
    }
}
