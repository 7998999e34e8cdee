/*
 * Finishes an upload once its file is stored. The completion function posts a success notice for
 * the record and suspends until a notice callback resumes it. The two small classes settle a
 * backup and then hand the upload result to the caller's callback on the main dispatcher.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.bean.UploadSussNoticeRequest
import com.welririx.trimphotolib.bean.UploadedPostResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the upload-success notice for the finished record and waits until one of the notice callbacks resumes.
 */
internal suspend fun handleByCompletedStatus(
    finish: (Result<UploadedPostResult>) -> Unit,
    recordRef: Ref.ObjectRef<UploadRecord>,
    notifyEnabled: Boolean,
    callbackResolved: Boolean,
    uploadStatus: UploadStatus,
    status: UploadStatus,
    record: UploadRecord
) {
    val noticeHandler = PhotoUploadHelper.noticeHandler
    val element: UploadRecord? = recordRef.element
    // Both notifiers are built up front and passed into the notice handlers, which decide when
    // they run.
    val onFinish = FinishNotifier(notifyEnabled, finish, callbackResolved, uploadStatus, status)
    val onRecord = RecordNotifier(notifyEnabled, record)
    // Suspends until either the failed-record check or a notice handler resumes cont; resuming
    // more than once would throw.
    suspendCoroutine<Boolean> { cont ->
        // A failed record is not reported
        if (element != null && element.status == UploadStatus.Status.FAIL.raw) {
            cont.resume(false)
            return@suspendCoroutine
        }

        val requestRunner = noticeHandler.requestRunner
        // isCollect is true only for the exact string "1". An albumId that is missing or not a
        // valid Long becomes null instead of throwing.
        val isColl = element?.extras?.get("isCollect") == "1"
        val aId = runCatching { element?.extras?.get("albumId")?.toLong() }.getOrNull()
        val file = UploadSussNoticeRequest.File(
            element?.fileName,
            element?.size,
            element?.md5,
            isColl,
            element?.filePath
        )
        // Records with a dir_path extra get a directory notice. All others, including a null
        // record, get the album notice with the parsed album id.
        val call = if (element?.extras?.containsKey("dir_path") == true) {
            DirNoticeCall(noticeHandler, element, file, null)
        } else {
            AlbumNoticeCall(noticeHandler, element, file, aId, null)
        }
        requestRunner.invoke(
            call,
            NoticeSuccessHandler(noticeHandler, element, onFinish, cont),
            NoticeFailureHandler(noticeHandler, element, cont, onFinish, onRecord, notifyEnabled)
        )
    }
}

internal class PhotoUploadBackupCoroutine(
    private val isCollect: Boolean,
    private val status: UploadStatus,
    private val localStatus: UploadStatus,
    private val callback: (Result<UploadedPostResult>) -> Unit,
    private val uploadResult: Result<UploadedPostResult>
) {
    suspend fun run() {
        // Backup settlement runs only for collect uploads; otherwise the skip is logged with the
        // local id.
        if (isCollect) {
            App2.settleBackup(status, null)
        } else {
            AppLogger.get().d(
                "PhotoUploadHelper",
                "[BackupCompletionFlow] settlement_skipped localId=${localStatus.localId} reason=unresolved_callback"
            )
        }

        // The result is delivered on the main dispatcher, immediately when already on it, after
        // the settlement or the log.
        withContext(Dispatchers.Main.immediate) { PhotoUploadSettlementCoroutine(callback, uploadResult).run() }
    }
}

internal class PhotoUploadSettlementCoroutine(
    private val finishCallback: (Result<UploadedPostResult>) -> Unit,
    private val uploadResult: Result<UploadedPostResult>
) {
    suspend fun run() {
        finishCallback(uploadResult)
    }
}
