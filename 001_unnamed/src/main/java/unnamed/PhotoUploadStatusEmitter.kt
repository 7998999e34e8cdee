/*
 * Emits the stored upload status into the helper's shared pending flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

class PhotoUploadStatusEmitter(private val status: UploadStatus) {
    suspend fun emit() {
        PhotoUploadHelper.pendingFlow.emit(status)
    }
}
