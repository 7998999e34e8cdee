/*
 * Shows each upload-complete message from the task runner as a toast, collecting only while the
 * fragment's lifecycle is at least started.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

internal class UploadStatusCollector(private val fragment: BaseAlbumDetailFragment<*, *>) {

    suspend fun observeUploadCompleteStatus() {
        PhotoUploadHelper.taskRunner.uploadCompleteEvents.flowWithLifecycle(fragment.lifecycle)
            .collect { s ->
                ToastUtil.show(fragment, s as String)
            }
    }
}
