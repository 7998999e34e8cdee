package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.bean.UploadSussNoticeRequest
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The manual uploads' side of the Dart uploader: the tasks queued by the app (not the automatic
 * backup), the status updates Dart reports for them, and the notice that tells the NAS about an
 * uploaded file.
 */
object UploadTaskManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Every task status Dart reports, for the pages that show upload progress. */
    val statusFlow = MutableSharedFlow<UploadStatus>(extraBufferCapacity = 64)

    suspend fun notifyTaskStatus(upload: UploadStatus) {
        statusFlow.emit(upload)
        when (upload.status) {
            UploadStatus.Status.COMPLETED -> PhotoUploadHelper.taskRunner.refreshSignal.emit(Unit)
            UploadStatus.Status.NOT_NETWORK -> PhotoUploadHelper.taskRunner.errorFlow.emit(Unit)
            else -> {}
        }
    }

    /** A manual upload that ended or was retried, for the page that shows it in row [adapterPos]. */
    data class TaskResult(val uploadId: String?, val status: UploadStatus.Status, val adapterPos: Int) {
        val isDone: Boolean get() = status == UploadStatus.Status.COMPLETED
    }

    /** A manual upload's progress (0..100) for the page's row [adapterPos]. */
    data class TaskProgress(val id: String?, val progress: Float, val adapterPos: Int)

    val taskResultFlow = MutableSharedFlow<TaskResult>(extraBufferCapacity = 64)
    val progressFlow = MutableSharedFlow<TaskProgress>(extraBufferCapacity = 64)

    /** The Dart uploader once its plugin is set up (TRIMUploadPluginImpl.setUp). */
    class ListenerHolder {
        @Volatile
        var listener: UploadTaskBridge? = null
    }

    val listenerHolder = ListenerHolder()

    /** Manual uploads by their account-scoped key ([UploadTaskKeys]). */
    class TaskStore {
        val lock = Any()
        val tasks = ConcurrentHashMap<String, AlbumRef>()
        val collectTasks = ConcurrentHashMap<String, AlbumRef>()
        val trackedTasks = ConcurrentHashMap<String, AlbumRef>()
        val pendingTasks = ConcurrentHashMap<String, AlbumRef>()
        /** Collected (album) uploads wait in the polling loop's queue of manual tasks. */
        val pendingQueue: ConcurrentLinkedQueue<AlbumRef> get() = PhotoUploadHelper.taskQueues.requeuedTasks
        val allTasks: MutableList<AlbumRef> = Collections.synchronizedList(ArrayList())

        fun addTask(task: AlbumRef, key: String) {
            synchronized(lock) {
                tasks[key] = task
                trackedTasks[key] = task
            }
        }

        /** Queues the tasks for the uploader's polling loop (as manual tasks) and starts it. */
        fun enqueue(refs: List<AlbumRef>) {
            synchronized(lock) {
                for (ref in refs) pendingTasks[ScopedKeys.of(UploadTaskKeys.keyOf(ref))] = ref
                allTasks.addAll(refs)
            }
            PhotoUploadHelper.taskQueues.requeuedTasks.addAll(refs)
            PhotoUploadHelper.startPolling()
        }

        /** A task that Dart deleted or cancelled is no longer collected or waiting. */
        fun onTrackedTaskRemoved(key: String) {
            collectTasks.remove(key)?.let { pendingQueue.remove(it) }
        }

        fun hasTrackedTasks(): Boolean = trackedTasks.isNotEmpty()
    }

    val taskStore = TaskStore()

    /** Settles a manual task that Dart reports finished (COMPLETED or FAIL). */
    class Settler {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        suspend fun settle(task: AlbumRef?, upload: UploadStatus, settleTask: SettleTaskAction, hasRemaining: TrackedTasksCheck) {
            settleTask(task)
            if (!hasRemaining()) {
                PhotoUploadHelper.polling = false
            }
        }
    }

    val settler = Settler()

    /**
     * Tells the NAS that the file of [status] is uploaded (photo/upload/notice) and hands the answer
     * to [callback]: a failed call gives a failure.
     */
    fun postProcess(status: UploadStatus, callback: (Result<UploadResult>) -> Unit) {
        scope.launch {
            val result = runCatching {
                val extras = status.extraInfo.orEmpty()
                val request = UploadSussNoticeRequest(
                    albumId = status.albumId ?: extras["albumId"]?.toLongOrNull(),
                    deviceId = DeviceInfoProvider.deviceId(),
                    deviceName = DeviceInfoProvider.deviceName(),
                    uploadDir = status.uploadDir,
                    mFolderManageMode = null,
                    deviceDir = extras["dir_path"],
                    files = listOf(
                        UploadSussNoticeRequest.File(
                            fileCreateTime = extras["createTime"],
                            fileName = status.nasUploadName ?: status.name,
                            originalName = status.originalName ?: status.name,
                            mIsCollect = extras["isCollect"] == "1",
                        ),
                    ),
                    deviceAlbumName = extras["parentName"]?.let { listOf(it) },
                    renameStrategy = BackupManager.preferences().readBackupSetting().preferenceValue,
                )
                val response = PhotoHttpUtil.getApiService().uploadSuccessNotice(request)
                UploadResult(response.isSuccess(), 200L, response.code?.toLong())
            }
            callback(result)
        }
    }
}
