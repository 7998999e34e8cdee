package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

internal class UploadCompletedPredicate : (BackupFileHashCacheDao.UploadTaskState) -> Boolean {
    override fun invoke(taskState: BackupFileHashCacheDao.UploadTaskState): Boolean {
        // Only the raw COMPLETED status counts as done.
        return taskState.status == UploadStatus.Status.COMPLETED.raw
    }
}
