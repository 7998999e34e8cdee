/*
 * Stamps the album id onto an upload status and emits it to the monitor's status stream, and also
 * to its progress stream when the status carries a directory path. Then, only if the enabled check
 * passes, it reports completion and the directory check's result to the monitor.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

class ManualCompletionTask(
    private val album: AlbumRef?,
    private val status: UploadStatus,
    private val service: BackupUploadMonitor,
    private val enabledCheck: BooleanProvider,
    private val dirCheck: DirectoryCheck
) {
    suspend fun complete() {
        val albumId = album?.albumId
        if (albumId != null) {
            val albumIdLong = albumId.toLong()
            status.albumId = albumIdLong
            service._uploadStatusState.emit(status)
        }

        val extraInfo = status.extraInfo
        if (extraInfo?.containsKey("dir_path") == true) {
            service._uploadProgressFlow.emit(status)
        }

        // Both emissions above still happen when this check fails; only the final report is
        // skipped.
        if (!enabledCheck.invoke()) return

        val isCompleted = status.status == UploadStatus.Status.COMPLETED
        val isDirNotExist = dirCheck.invoke()

        service.emitUploadStatus(isCompleted, isDirNotExist)
    }
}
