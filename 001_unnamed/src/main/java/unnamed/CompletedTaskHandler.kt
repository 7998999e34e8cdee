package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

/**
 * A backup task that Dart uploaded: its record (the settled task, keyed by the media's modified key) is kept as
 * completed, so that later scans pass it by, and the last backup time is the time it finished.
 */
class CompletedTaskHandler(private val applyResult: BackupController.ApplyResult) : (UploadStatus) -> Unit {
    override fun invoke(upload: UploadStatus) {
        applyResult.task?.let { PhotoBackupDbManager.instance.batchInsertAtEnd(listOf(it.apply { status = UploadStatus.Status.COMPLETED.raw })) }
        AlbumPrefs.getInstance().put(DateTimeUtils.formatNow("yyyy/MM/dd HH:mm"), UserSession.prefKey("backup_complete_time"))
    }
}
