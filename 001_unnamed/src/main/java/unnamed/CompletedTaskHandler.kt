package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

/** A backup task that Dart uploaded: the last backup time is the time it finished. */
class CompletedTaskHandler(private val applyResult: BackupController.ApplyResult) : (UploadStatus) -> Unit {
    override fun invoke(upload: UploadStatus) {
        AlbumPrefs.getInstance().put(DateTimeUtils.formatNow("yyyy/MM/dd HH:mm"), UserSession.prefKey("backup_complete_time"))
    }
}
