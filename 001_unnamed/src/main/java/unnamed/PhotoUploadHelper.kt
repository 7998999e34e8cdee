package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.UploadControlStatus
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import com.welririx.trimphotolib.bean.UploadStatus
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared upload entry point. Queues, polling state and statistics are process-wide, so reset()
 * affects every caller.
 */
object PhotoUploadHelper {

    private val scope = CoroutineScopeHolder.newScope()

    private val taskQueues = BackupTaskManager()

    private val uploader = UploadSender()

    private val throttle: UploadTaskFactory2 = UploadTaskFactory2(0)

    /**
     * Path results from the controller are re-emitted on pathFlow. With no replay or buffer, emit
     * suspends until every current collector has taken the value.
     */
    val flowController: FlowController = FlowController(
        scope,
        PhotoApiProvider(1),
        BackupFlowStarter(),
        { result ->
            pathFlow.emit(result)
        }
    )

    private val taskRunner: BackupUploadMonitor = BackupUploadMonitor(scope)

    private val pendingFlow = MutableSharedFlow<AlbumRef>()

    private val progressFlow = MutableSharedFlow<Float>()

    private val pathFlow = MutableSharedFlow<UploadPathResult_v2?>()

    var polling = false
    private var pollJob: Job? = null

    /**
     * When merging callback extraInfo, these keys keep the queued record's values.
     */
    private val BACKUP_KEYS = setOf(
        "back_up_flag", "backup_upload_generation", "modifyStamp"
    )

    var uploadPathResult: UploadPathResult_v2? = null

    /** 获取上传路径 */
    suspend fun fetchUploadPath() : UploadPathResult_v2? {

        // Any unsuccessful response yields null rather than partial data.
        return PhotoHttpUtil.requestNetworkSuspend<BaseResponse<UploadPathResult_v2?>, UploadPathResult_v2?>(UploadPathRequest(null)).run {
            if (isSuccess) data else null
        }
    }

    /** 启动上传 */
    fun startUpload(
        mediaList: List<PhotoItem>, backupAlbumId: Long? = null, targetFolderPath: String? = null,
        origin: Boolean = false, token: String?, callback: UploadCallback?) {
        // Returns at once; queuing runs on the helper's scope.
        scope.launch(block = AddUploadTaskCoroutine(null, callback, backupAlbumId, targetFolderPath, token, mediaList, origin))
    }

    /** 重置 */
    fun reset(forceReset: Boolean) {
        // The running uploader task is cancelled before the queues are cleared under the lock.
        uploader.uploadService?.cancelTask(uploader.taskKey)
        synchronized(taskQueues.lock) {
            taskQueues.keyToAliases.clear()
            // forceReset keeps retainedTasks; a plain reset clears them too.
            if (!forceReset) {
                taskQueues.retainedTasks.clear()
            }
            taskQueues.waitingTasks.clear()
            taskQueues.activeTasks.clear()
            taskQueues.enqueuedTasks.clear()
            taskQueues.retryTasks.clear()
            // Only backup tasks leave allTasks; other tasks stay.
            taskQueues.allTasks.removeIf(taskQueues::isBackupTask)
        }

        taskRunner.monitorJob?.cancel(null)
        taskRunner.monitorJob = null
        taskRunner.completedCount = 0
        taskRunner.failedCount = 0
        // lastTick starts equal to start, so the first interval is measured from the reset.
        taskRunner.startTimeMillis = taskRunner.currentTimeProvider.invoke()
        taskRunner.lastTickMillis = taskRunner.startTimeMillis
        taskRunner.tickCount = 0

        polling = false
        pollJob?.cancel(null)
        pollJob = null
    }

    /** 接收上传图片回调 */
    fun onUploadCallback(taskDetail: UploadStatus, callBack: (Long) -> Unit) {
        // A missing or non-numeric generation becomes null.
        val generation = taskDetail.extraInfo?.get("backup_upload_generation")?.toLongOrNull()
        // A blank key, or one ending in "_" or "_null" (a part absent), counts as no key.
        val key = UploadUtilsKt.getStatusKey(taskDetail)
            ?.takeIf { !it.isBlank() }
            ?.takeIf { !it.endsWith("_null") && !it.endsWith("_") }

        val waitingRefs = taskQueues.findTask(key, taskDetail.localId, generation)
        var nameMap : ConcurrentHashMap<String, AlbumRef>? = taskQueues.aliasToKey
        var keyMap : ConcurrentHashMap<String, AlbumRef>? = taskQueues.keyToAliases

        TrimLogger.d(
            "PhotoUploadHelper",
            "[BackupCompletionFlow] callback_resolved localId=${taskDetail.localId} callbackGeneration=$generation isBackupFlag=${BackupFlags.isBackupFlag(taskDetail)} matched=${waitingRefs != null}"
        )

        // A callback is backup if it matched a waiting record or carries the backup flag. matched
        // is true only for the first case.
        val isBackup = waitingRefs != null || BackupFlags.isBackupFlag(taskDetail)
        val matched = waitingRefs != null

        val mapCacheKey = UserSession.normalizeKey(UploadUtilsKt.getStatusKey(taskDetail))
        val initialRef = Ref.ObjectRef<AlbumRef>()
        // Backup callbacks read keyMap and others read nameMap, both by the normalized status key.
        val cachedRef = if (isBackup) {
            waitingRefs ?: keyMap?.get(mapCacheKey)
        } else {
            nameMap?.get(mapCacheKey)
        }

        // With no cached record, a fresh one is built from the status, typed VIDEO.
        initialRef.element = cachedRef ?: AlbumRef(
            localId = taskDetail.localId,
            sourcePath = taskDetail.originalName,
            mediaKind = AlbumRef.MediaKind.VIDEO,
            createTimeMillis = taskDetail.extraInfo?.get("createTime")
        )

        val statusCode = if (isBackup) {
            val waiting = initialRef.element.extraInfo
            if (waiting != null) {
                // The callback's extraInfo overrides the queued values, then BACKUP_KEYS are
                // restored from the queued record.
                val updatedMap = waiting.toMutableMap().apply {
                    putAll(taskDetail.extraInfo ?: emptyMap())
                    BACKUP_KEYS.forEach { key ->
                        waiting[key]?.let { value -> put(key, value) }
                    }
                }
                taskDetail.copy(extraInfo = updatedMap)
            } else taskDetail
        } else taskDetail

        initialRef.element.uploadDir = taskDetail.uploadDir
        initialRef.element.name = taskDetail.name
        initialRef.element.extraInfo = statusCode.extraInfo
        initialRef.element.statusRaw = taskDetail.status?.raw

        taskDetail.targetFolderPath
        // An IGNORE_FAIL record is passed to insertPendingRecord and returns early, so callBack is
        // never run.
        if (initialRef.element.statusRaw == UploadStatus.Status.IGNORE_FAIL.raw) {
            val cacheKey = UploadUtilsKt.getCacheKey(initialRef.element)
            val normalizedKey = UserSession.normalizeKey(cacheKey)
            val targetNameMap = nameMap

            val targetKeyMap = keyMap
            val ref = targetNameMap?.get(normalizedKey) ?: targetKeyMap?.get(normalizedKey)
            taskRunner.insertPendingRecord(ref, null)
            return
        }

        scope.launch(block = UploadCallbackTask(callBack, initialRef, isBackup, matched, statusCode, taskDetail, waitingRefs, null))
    }

    /** 重新开始 */
    fun restart() {
        // Order: notify restart, drop the cached path, take a fresh api, then start.
        flowController.onRestart.invoke()
        uploadPathResult = null
        flowController.api = flowController.apiProvider.invoke() as TrimPhotoApi
        flowController.scope.launch(block = FlowControllerStartTask(flowController, null))
    }

    /** 开始轮询 从本地队列获取记录, 调用上传sdk API进行上传, 最多 10个 待上传序列*/
    fun startPolling() {
        polling = true
        // polling is set first so an already running loop keeps going.
        if (pollJob?.isActive == true) return

        pollJob = scope.launch {
            while (polling) {
                val waitingQueue = taskQueues.enqueuedTasks
                val batch = ArrayList<AlbumRef>()
                // Up to 10 enqueued records per pass go out at priority 0.
                for (i in 0..9) {
                    waitingQueue.poll()?.let { batch.add(it) }
                }

                if (batch.isNotEmpty()) {
                    uploader.uploadService?.addUploadTask(batch, 0, uploader.taskKey)
                    delay(100L)
                } else {
                    val retryQueue = taskQueues.requeuedTasks
                    val retryBatch = ArrayList<AlbumRef>()
                    // Up to 6 retry records go out at priority 1. When both queues are empty the
                    // loop ends; a later startPolling launches a new one.
                    for (i in 0..5) {
                        retryQueue.poll()?.let { retryBatch.add(it) }
                    }
                    if (retryBatch.isEmpty()) break
                    uploader.uploadService?.addUploadTask(retryBatch, 1, uploader.taskKey)
                    delay(50L)
                }
            }
        }
    }

    /** 更新控制状态 */
    fun updateControlStatus(controlStatus: UploadControlStatus) {
        uploader.uploadService?.updateControlStatus(controlStatus)
        // Polling stops, but queued records stay queued.
        polling = false
        pollJob?.cancel(null)
        pollJob = null
    }
}
