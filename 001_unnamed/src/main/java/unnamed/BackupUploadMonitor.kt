/*
 * Tracks upload results and stores finished or skipped media records. emitUploadStatus counts each
 * attempt and success and sends a progress signal on completionFlow at most every 5 s. Unless the
 * call is silent, it also emits a localized status message, resets the counters and calls
 * closeDatabase. The counters carry over from call to call until such a reset. completeUpload
 * works out a unique key, prefers the stored record from the given loader, fills in missing uid
 * and machineId, marks the record COMPLETED, inserts it and emits its local id on
 * persistedKeyFlow. insertPendingRecord inserts a copy marked IGNORE_FAIL.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.UploadStatus
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BackupUploadMonitor(private val scope: AppCoroutineScope) {
    private val apiProvider: BackupApiProvider = BackupApiProvider(0)
    private val insertTask: PhotoTimestampMapper = PhotoTimestampMapper()
    private val closeDatabase: CloseDatabaseTask = CloseDatabaseTask()
    private val backupPreferenceValue: () -> Int = BackupPreferences::backupPreferenceValue
    private val currentDate: DateFormatProvider = DateFormatProvider()
    private val saveBackupLastTime: BackupTimeSaver = BackupTimeSaver()
    private val saveBackupRuleContinue: NativeApiCallTask = NativeApiCallTask(1)
    private val isSyncAlbumEnabled: SyncAlbumSupplier = SyncAlbumSupplier()
    private val isRenameByDateEnabled: RenameByDateSwitch = RenameByDateSwitch(1)
    private val requestNetwork: RequestResponseInvoker = RequestResponseInvoker()
    private val currentTimeMillis: CurrentTimeSource = CurrentTimeSource(0)
    private val log: LogTipHandler = LogTipHandler()

    var uploadJob: TaskJob? = null

    private var uploadAttempts = 0
    private var successfulUploads = 0
    private var lastAttemptsMark = 0
    private val uploadEventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    private val backupEventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    private val statusFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val completionFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * tryEmit in completeUpload never suspends; if collectors fall behind by 64 keys, a new key is
     * dropped.
     */
    private val persistedKeyFlow: MutableSharedFlow<String?> =
        MutableSharedFlow(extraBufferCapacity = 64)
    /**
     * The 5 s window starts when the object is built, so no progress signal goes out before 5 s
     * have passed.
     */
    private var lastCheckMillis = currentTimeMillis()
    private var lastEmitMillis = currentTimeMillis()

    // Signals progress at most every 5 s; unless silent, reports the batch result and resets the counters.
    suspend fun emitUploadStatus(hasUploadSuccess: Boolean, silent: Boolean) {
        uploadAttempts++
        if (hasUploadSuccess) successfulUploads++
        val currentMillis = currentTimeMillis()
        // Example: calls at 1 s and 3 s send nothing, and a call at 6 s sends one signal and
        // restarts the window. After a reset, lastAttemptsMark still holds the old batch count, so
        // the first call of the next batch fails this check.
        if (currentMillis - lastCheckMillis >= 5000 && uploadAttempts > lastAttemptsMark) {
            completionFlow.emit(Unit)
            lastCheckMillis = currentMillis
        }
        lastAttemptsMark = uploadAttempts
        if (silent) return
        val message =
            if (successfulUploads != 0) {
                StringResources.getQuantityString(R.plurals.upload_complete, successfulUploads, successfulUploads)
            } else {
                StringResources.getString(R.string.upload_fail)
            }
        statusFlow.emit(message)
        completionFlow.emit(Unit)
        // The counters reset only after the message is sent, so the next batch counts from zero.
        uploadAttempts = 0
        successfulUploads = 0
        closeDatabase()
    }


    fun completeUpload(completedMedia: AlbumRef?, albumLoader: (String?) -> AlbumRef?) {
        // Each candidate key must pass normalizeValue, so a placeholder such as one ending in
        // "_null" falls through to buildUniqueKey.
        val resolvedUniqueKey = normalizeValue(completedMedia?.uniqueKey)
            ?: normalizeValue(completedMedia?.let { buildUniqueKey(it) })
        // If neither the loader nor the caller supplies media, the call returns without storing
        // anything.
        val media = albumLoader(resolvedUniqueKey) ?: completedMedia ?: return
        val localIdentifier = media.localId
        // The stored record's own key wins over the one resolved from the completed media.
        (normalizeValue(media.uniqueKey) ?: normalizeValue(buildUniqueKey(media)) ?: resolvedUniqueKey)?.let {
            media.uniqueKey = it
        }

        // A missing uid or machineId is taken first from extras, then from the logged-in session;
        // both may still leave it null.
        if (media.uid.isNullOrBlank()) {
            media.uid = media.extras?.get("uid") ?: UserSession.loginInfo?.uid
        }
        if (media.machineId.isNullOrBlank()) {
            media.machineId = media.extras?.get("machineId") ?: UserSession.loginInfo?.machineId
        }
        // The status is set before insertTask so the stored row carries COMPLETED.
        media.status = UploadStatus.Status.COMPLETED.raw

        val insertResult = insertTask(media)
        val generation = media.extras?.get("backup_upload_generation")
        log(
            "PhotoUploadCompletionService",
            buildString {
                append("[BackupRepeatInvestigation] completionPersisted")
                append(" rowId=")
                append(insertResult)
                append(", name=")
                append(media.name)
                append(", hash=")
                append(media.hash)
                append(", uniqueKey=")
                append(media.uniqueKey)
                append(", generation=")
                append(generation)
            },
        )
        // A non-positive row id is only logged; the local id is still emitted below.
        if (insertResult <= 0L) {
            log(
                "PhotoUploadCompletionService",
                "[BackupNoticeDebug] persistCompletedInsertRejected rowId=$insertResult, localId=$localIdentifier",
            )
        }

        if (!localIdentifier.isNullOrBlank()) {
            persistedKeyFlow.tryEmit(localIdentifier)
        }
    }

    /**
     * Returns true only when insertTask gives a positive id, which also triggers
     * saveBackupRuleContinue; a null source returns false without an insert.
     */
    fun insertPendingRecord(source: AlbumRef?, sourceIdentity: String?): Boolean {
        if (source == null) {
            return false
        }
        val row =
            source.copy(
                status = UploadStatus.Status.IGNORE_FAIL.raw,
                uniqueKey = sourceIdentity?.takeIf { it.isNotBlank() } ?: source.uniqueKey,
            )
        val insertedId = insertTask(row)
        if (insertedId > 0) {
            saveBackupRuleContinue()
            return true
        }
        return false
    }

    // Blank keys and placeholder keys ending in "_null" or "_" count as missing.
    fun normalizeValue(value: String?): String? =
        value?.takeIf { it.isNotBlank() && !value.endsWith("_null") && !value.endsWith("_") }

}
