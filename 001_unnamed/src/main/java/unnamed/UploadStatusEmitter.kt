/*
 * Counts down pending uploads for the open folder and refetches its data when the count reaches
 * zero.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import kotlinx.coroutines.flow.FlowCollector

class UploadStatusEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<UploadStatus> {
    override suspend fun emit(value: UploadStatus) {
        if (fragment.folderPath != null) {
            val albumFile = value.extraInfo?.get("dir_path")
            // Only statuses whose "dir_path" extra equals folderPath count, so from 2, two
            // matching statuses trigger fetchData(true).
            if (albumFile == fragment.folderPath) {
                fragment.uploadedCount -= 1
                if (fragment.uploadedCount == 0) {
                    fragment.viewModel.fetchData(true)
                }
            }
        }
    }
}
