package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.bean.UploadControlStatus
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Shared upload entry point. Queues, polling state and statistics are process-wide, so reset()
 * affects every caller.
 */
object PhotoUploadHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val uploadScope: CoroutineScope get() = scope

    val taskQueues = BackupTaskManager()

    /** Manual uploads, by their account-scoped key, until the Dart side reports them done. */
    val taskManager: UploadTaskManager.TaskStore get() = UploadTaskManager.taskStore

    val taskFactory = UploadTaskFactory()

    private val uploader = UploadSender()

    /** The automatic backup's session on the Dart side: each session gets the next generation. */
    class AutoBackupController {
        @Volatile
        var generation = 0L

        val uploader: UploadTaskBridge? get() = UploadTaskManager.listenerHolder.listener
    }

    val autoBackupController = AutoBackupController()

    /** A manual upload's outcome for its caller. */
    data class UploadResult(val success: Boolean, val exception: Throwable? = null, val message: String? = null)

    /**
     * Path results from the controller are re-emitted on pathFlow. With no replay or buffer, emit
     * suspends until every current collector has taken the value.
     */
    val flowController: FlowController = FlowController(
        scope,
        { PhotoHttpUtil.getApiService() },
        { App2.requestScan("upload_path_restart") },
        { result ->
            pathFlow.emit(result)
        }
    )

    val pendingFlow = MutableSharedFlow<UploadStatus>()

    val progressFlow = MutableSharedFlow<Float>()

    val pathFlow = MutableSharedFlow<UploadPathResult_v2?>()

    /** Manual batches as they are queued. */
    val tasksFlow = MutableSharedFlow<List<AlbumRef>>()

    /** What the uploads tell the photo pages: reload, a failure for want of network, messages. */
    class UploadTaskRunner {
        /** An upload finished: the pages showing the library load again. */
        val refreshSignal = MutableSharedFlow<Unit?>(extraBufferCapacity = 8)

        /** An upload stopped for want of network. */
        val errorFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

        /** Messages about the uploads for the user. */
        val toastMessage = MutableSharedFlow<String?>(extraBufferCapacity = 8)

        /** Progress messages (how many files went up). */
        val progressFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

        /* The same signals under the names other pages read them by. */
        val reloadFlow get() = refreshSignal
        val messageFlow get() = toastMessage.filterNotNull()
        val toastMessages get() = toastMessage
        val uploadCompleteEvents get() = toastMessage

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** An automatic backup task settled: the pages load again. */
        suspend fun recordAutomaticSettled() {
            refreshSignal.emit(Unit)
        }
    }

    val taskRunner = UploadTaskRunner()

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
        return PhotoHttpUtil.requestNetwork(false) {
            flowController.api.getUploadPathV2(DeviceInfoProvider.deviceId(), DeviceInfoProvider.deviceName())
        }
    }

    /** 启动上传 */
    fun startUpload(
        mediaList: List<PictureInfo>, backupAlbumId: Long? = null, targetFolderPath: String? = null,
        origin: Boolean = false, token: String?, callback: UploadCallback) {
        // Returns at once; queuing runs on the helper's scope. A live photo goes as its still and
        // its video.
        @Suppress("UNCHECKED_CAST")
        val media = mediaList.flatMap { PictureInfoMapper().invoke(it) as List<TrimMediaInfo> }
        scope.launch(block = AddUploadTaskCoroutine(callback, backupAlbumId, targetFolderPath, token, media, origin))
    }

    /** 重置 */
    fun reset(forceReset: Boolean) {
        // The running uploader task is cancelled before the queues are cleared under the lock.
        uploader.uploadService?.cancelTask(uploader.taskKey)
        synchronized(taskQueues.lock) {
            taskQueues.keyToAliases.clear()
            taskQueues.aliasToKey.clear()
            // forceReset keeps the failed tasks waiting for a retry; a plain reset clears them too.
            if (!forceReset) {
                taskQueues.waitingTasks.clear()
            }
            taskQueues.trackedTasks.clear()
            taskQueues.uploadingTasks.clear()
            taskQueues.enqueuedTasks.clear()
            taskQueues.requeuedTasks.clear()
            taskQueues.pendingTasks.clear()
            taskQueues.keyedTasks.clear()
        }

        polling = false
        pollJob?.cancel(null)
        pollJob = null
    }

    /** 接收上传图片回调 */
    fun onUploadCallback(taskDetail: UploadStatus, callBack: (Result<unnamed.UploadResult>) -> Unit) {
        // A missing or non-numeric generation becomes null.
        val generation = taskDetail.extraInfo?.get("backup_upload_generation")?.toLongOrNull()
        // A blank key, or one ending in "_" or "_null" (a part absent), counts as no key.
        val key = taskDetail.task
            ?.takeIf { !it.isBlank() }
            ?.takeIf { !it.endsWith("_null") && !it.endsWith("_") }

        val waitingRefs = taskQueues.findTask(key, taskDetail.localId, generation)
        var nameMap : ConcurrentHashMap<String, AlbumRef>? = taskManager.tasks
        var keyMap : ConcurrentHashMap<String, AlbumRef>? = taskQueues.trackedTasks

        TrimLogger.d(
            "PhotoUploadHelper",
            "[BackupCompletionFlow] callback_resolved localId=${taskDetail.localId} callbackGeneration=$generation isBackupFlag=${BackupManager.isBackupTask(taskDetail)} matched=${waitingRefs != null}"
        )

        // A callback is backup if it matched a waiting record or carries the backup flag. matched
        // is true only for the first case.
        val isBackup = waitingRefs != null || BackupManager.isBackupTask(taskDetail)
        val matched = waitingRefs != null

        val mapCacheKey = UserSession.normalizeKey(taskDetail.task)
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
            fileName = taskDetail.originalName,
            mediaType = AlbumRef.MediaKind.VIDEO,
            createTime = taskDetail.extraInfo?.get("createTime")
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
                @Suppress("UNCHECKED_CAST")
                taskDetail.copy(extraInfo = updatedMap.filterValues { it != null } as Map<String, String>)
            } else taskDetail
        } else taskDetail

        initialRef.element.uploadDir = taskDetail.uploadDir
        initialRef.element.fileName = taskDetail.name
        initialRef.element.extraInfo = statusCode.extraInfo
        initialRef.element.status = taskDetail.status?.raw

        taskDetail.targetFolderPath
        // An IGNORE_FAIL record returns early, so callBack is never run.
        if (initialRef.element.status == UploadStatus.Status.IGNORE_FAIL.raw) {
            return
        }

        // The merged status is announced to the NAS; its answer goes to callBack.
        UploadTaskManager.postProcess(statusCode, callBack)
    }

    /** 重新开始 */
    fun restart() {
        // Order: notify restart, drop the cached path, take a fresh api, then start.
        flowController.onRestart.invoke()
        uploadPathResult = null
        flowController.api = flowController.apiFactory.invoke() as TrimPhotoApi
        flowController.start()
    }

    /** 开始轮询 从本地队列获取记录, 调用上传sdk API进行上传, 最多 10个 待上传序列*/
    fun startPolling() {
        polling = true
        synchronized(this) {
        // polling is set first so an already running loop keeps going.
        if (pollJob?.isActive == true) return

        pollJob = scope.launch {
            while (polling) {
                val waitingQueue = taskQueues.enqueuedTasks
                val batch = ArrayList<AlbumRef>()
                // Up to 10 automatic backup records per pass go out as type 0 (AUTO).
                for (i in 0..9) {
                    waitingQueue.poll()?.let { batch.add(it) }
                }

                if (batch.isNotEmpty()) {
                    uploader.uploadService?.addUploadTask(batch, 0, uploader.taskKey)
                    delay(100L)
                } else {
                    val retryQueue = taskQueues.requeuedTasks
                    val retryBatch = ArrayList<AlbumRef>()
                    // Up to 6 manual records go out as type 1 (MANUAL). When both queues are empty
                    // the loop ends; a later startPolling launches a new one.
                    for (i in 0..5) {
                        retryQueue.poll()?.let { retryBatch.add(it) }
                    }
                    if (retryBatch.isEmpty()) {
                        // The loop ends only if nothing was queued meanwhile, under the same lock as startPolling.
                        val done = synchronized(this@PhotoUploadHelper) {
                            val empty = taskQueues.enqueuedTasks.isEmpty() && taskQueues.requeuedTasks.isEmpty()
                            if (empty && pollJob === coroutineContext[Job]) pollJob = null
                            empty
                        }
                        if (done) break else continue
                    }
                    uploader.uploadService?.addUploadTask(retryBatch, 1, uploader.taskKey)
                    delay(50L)
                }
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
