/*
 * Updates the photo and video count label and stores the count as the fragment's dataVersion. Zero
 * hides and deselects the label.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R
import kotlinx.coroutines.flow.FlowCollector

class FileCountEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val count = value
        if (count == 0) {
            fragment.binding.tvFileCount.isSelected = false
            fragment.binding.tvFileCount.visibility = View.GONE
        } else {
            fragment.dataVersion = count
            fragment.binding.tvFileCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
            fragment.binding.tvFileCount.text = formatString(R.string.dir_view_photo_video, count.toString())
            // The file label is selected, and the header scroll made, only when the folder label
            // is not already selected.
            if (!fragment.binding.tvDirCount.isSelected) {
                fragment.binding.tvFileCount.isSelected = true
                fragment.scrollToSectionHeader(false)
            } else {
                fragment.binding.tvFileCount.isSelected = false
            }
        }
    }
}
