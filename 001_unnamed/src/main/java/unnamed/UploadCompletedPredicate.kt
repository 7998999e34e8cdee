/*
 * Returns true only for upload task states whose status equals the raw value of the completed
 * status.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

internal class UploadCompletedPredicate : (BackupFileHashCacheDao2.UploadTaskState) -> Boolean {
    override fun invoke(taskState: BackupFileHashCacheDao2.UploadTaskState): Boolean {
        return taskState.status == UploadStatus.Status.COMPLETED.raw
    }
}
