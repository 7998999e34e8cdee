/*
 * Connects a Flutter upload engine, reached through pigeon-generated APIs, with the native backup
 * and upload-task managers. Dart calls in through UploadTaskUpdateApi to ask for device info and
 * control status, to report task status changes and to request post-processing. Native code calls
 * in through UploadTaskBridge, and those requests go back out to Dart through mUploadAddTaskApi.
 * Each outgoing call is run on the main thread. setUp must run first: until then mUploadAddTaskApi
 * is null and outgoing requests are dropped without error.
 */
package com.lorviro.app.plugin

import android.app.Application
import android.app.Service
import android.os.Handler
import android.os.Looper
import com.welririx.trimphotolib.bean.UploadPauseReason
import com.welririx.trimphotolib.bean.UploadStatus
import com.lorviro.app.pigeon.UploadAddTaskApi
import com.lorviro.app.pigeon.UploadAsset
import com.lorviro.app.pigeon.UploadControlStatus
import com.lorviro.app.pigeon.UploadDeviceInfo
import com.lorviro.app.pigeon.UploadFileUrlInfo
import com.lorviro.app.pigeon.UploadFromType
import com.lorviro.app.pigeon.UploadMediaType
import com.lorviro.app.pigeon.UploadPhotoFileInfo
import com.lorviro.app.pigeon.UploadPhotoRemoveType
import com.lorviro.app.pigeon.UploadPhotoTaskDetail
import com.lorviro.app.pigeon.UploadPhotoTaskModel
import com.lorviro.app.pigeon.UploadPreProcessResult
import com.lorviro.app.pigeon.UploadTaskType
import com.lorviro.app.pigeon.UploadTaskUpdateApi
import com.lorviro.app.pigeon.UploadedPostResult
import com.lorviro.app.utils.FlutterEngineUtils
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLog
import unnamed.BackupController
import unnamed.BackupEvent
import unnamed.BackupManager
import unnamed.BackupTrigger as BackupPauseReason
import unnamed.BackupRunState
import unnamed.CompletedTaskHandler
import unnamed.DeviceInfoProvider
import unnamed.FailedTaskHandler
import unnamed.ScopedKeys
import unnamed.SettleTaskAction
import unnamed.TaskUpdateFilter
import unnamed.TrackedTasksCheck
import unnamed.AlbumRef as UploadTask
import unnamed.UploadTaskBridge
import unnamed.UploadTaskKeys
import unnamed.PhotoUploadHelper
import unnamed.UploadTaskManager

/**
 * Serves as the Dart-side handler and also as the bridge listener that setUp installs in
 * UploadTaskManager.listenerHolder, so the same instance carries traffic in both directions.
 */
class TRIMUploadPluginImpl : UploadTaskUpdateApi, UploadTaskBridge {
    private lateinit var mContext: Application
    /**
     * Bound to the main looper, so anything posted through it by dispatchOnMainThread runs on the
     * UI thread, whichever thread posted it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until setUp runs. Every use goes through ?., so tasks, removals and status pushes
     * requested before setUp are lost, not queued.
     */
    private var mUploadAddTaskApi: UploadAddTaskApi? = null

    /**
     * Answers at once on the calling thread with values from DeviceInfoProvider and never reports
     * a failure.
     */
    override fun deviceInfo(callback: (Result<UploadDeviceInfo>) -> Unit) {

        callback.invoke(
            Result.success(
                UploadDeviceInfo(
                    deviceId = DeviceInfoProvider.deviceId(),
                    deviceName = DeviceInfoProvider.deviceName(),
                )
            )
        )
    }

    /**
     * Builds the control snapshot Dart uses to drive backups. This may change state before reading
     * it: with auto backup on and the battery low, restored tasks are paused first, so that pause
     * can already show in isPauseBackup.
     */
    override fun fetchControlStatus(callback: (Result<UploadControlStatus>) -> Unit) {
        val autoBackupEnabled = BackupManager.isAutoBackupEnabled()
        val lowBattery = BackupManager.isLowBattery()
        if (autoBackupEnabled && lowBattery) {
            AppLog.d("BackupManager", "onUploadBridgeReady: low battery, pause restored backup tasks")
            BackupManager.backupLogger().log("Upload bridge ready with low battery")
            BackupManager.controller().pauseRestoredTasks()
        }

        val preferences = BackupManager.preferences()
        // Any error while reading the preference counts as false, meaning images and videos are
        // both backed up.
        val isOnlyBackupPhotos = try {
            preferences.store.getBoolean(ScopedKeys.of("only_backup_photo"), false)
        } catch (e: Throwable) {
            false
        }


        // Only a Paused run state counts as paused. Any other run state is reported as not paused.
        val isPauseBackup =
            BackupManager.controller().stateHolder.state.value.runState is BackupRunState.Paused
        val isContinueBackup = BackupManager.continueBackup

        // Exhaustive mapping from the backup's pause reason to the library enum. Two names change
        // on the way: NO_ACCESS becomes NO_AUTH_SPACE and MOBILE_NETWORK_RESTRICTED becomes
        // NO_WIFI. Adding a new BackupPauseReason stops this from compiling until it is mapped.
        val pauseReason = when (BackupManager.currentPauseReason()) {
            BackupPauseReason.LOW_BATTERY -> {
                UploadPauseReason.LOW_BATTERY
            }

            BackupPauseReason.NO_FREE_SPACE -> {
                UploadPauseReason.NO_FREE_SPACE
            }

            BackupPauseReason.NO_NETWORK -> {
                UploadPauseReason.NO_NETWORK
            }

            BackupPauseReason.NO_ACCESS -> {
                UploadPauseReason.NO_AUTH_SPACE
            }

            BackupPauseReason.MOBILE_NETWORK_RESTRICTED -> {
                UploadPauseReason.NO_WIFI
            }

            BackupPauseReason.NONE -> {
                UploadPauseReason.NONE
            }
        }
        // ctrlType is not passed here, so it takes whatever the library class sets. The values
        // then cross into the pigeon types by raw value.
        val status = com.welririx.trimphotolib.bean.UploadControlStatus(
            isOnlyBackupPhotos = isOnlyBackupPhotos,
            isPauseBackup = isPauseBackup,
            isContinueBackup = isContinueBackup,
            pauseReason = pauseReason,
        )
        // The !! calls throw if a library raw value has no pigeon counterpart, so the two enums
        // must stay aligned.
        val controlStatus = UploadControlStatus(
            ctrlType = UploadFromType.ofRaw(status.ctrlType.raw)!!,
            isOnlyBackupPhotos = status.isOnlyBackupPhotos,
            isPauseBackup = status.isPauseBackup,
            isContinueBackup = status.isContinueBackup,
            pauseReason = com.lorviro.app.pigeon.UploadPauseReason.ofRaw(status.pauseReason.raw)!!,
        )
        callback(
            Result.success(controlStatus)
        )

    }


    override fun fetchPhotoMediaUrls(
        asset: UploadAsset,
        callback: (Result<List<UploadFileUrlInfo>>) -> Unit
    ) {


    }

    /**
     * Always tells Dart that no pre-processing is needed.
     */
    override fun preProcessPhotoUploadTask(
        asset: UploadAsset,
        callback: (Result<UploadPreProcessResult>) -> Unit
    ) {
        callback(
            Result.success(
                UploadPreProcessResult(false)
            )
        )


    }

    override fun fetchPhotoAssetResourceName(
        asset: UploadAsset,
        callback: (Result<UploadPhotoFileInfo>) -> Unit
    ) {

    }

    /**
     * Turns native task records into pigeon task models. fileName fills both name slots and the
     * unset slots are null. If taskTypeArg has no UploadTaskType counterpart, ofRaw yields null
     * and the whole batch is dropped.
     */
    override fun addUploadTask(
        taskModel: List<UploadTask>,
        taskTypeArg: Int,
        planIndexArg: Long
    ) {
        val taskList = taskModel.map {
            UploadPhotoTaskModel(
                it.uploadId,
                it.localId,
                null,
                it.fileHash,
                it.fileName,
                it.fileName,
                it.uploadDir,
                it.size,
                null,
                UploadMediaType.ofRaw(it.mediaType.raw),
                null,
                it.isLivePhoto,
                it.extraInfo,
            )
        }
        UploadTaskType.ofRaw(taskTypeArg)?.let {
            addPhotoUploadTask(taskList, it, planIndexArg)
        }


    }

    override fun onUploadStatus(task: UploadTask) {
    }

    /**
     * Main status sink from Dart. The flow is: optional early drop while paused, async notify,
     * then either the backup controller path or the settler path, and finally cleanup of the store
     * for deleted or cancelled tasks.
     */
    override fun didUpdatePhotoLibraryUploadTask(taskDetail: UploadPhotoTaskDetail) {

        // A null status stays null instead of being mapped.
        fun UploadPhotoTaskDetail.toUploadStatus(): UploadStatus {
            return UploadStatus(
                uploadId = uploadId,
                localId = localId,
                name = name,
                nasUploadName = nasUploadName,
                originalName = originalName,
                time = time,
                size = size,
                status = status?.let { UploadStatus.Status.ofRaw(it.raw) },
                uploadDir = uploadDir,
                extraInfo = extraInfo
            )
        }

        val upload = taskDetail.toUploadStatus()

        // While a backup task is paused for NO_FREE_SPACE or NO_ACCESS, WAIT, RUNNING and
        // POST_PROCESSING updates are discarded before any notification, so they never reach
        // applyTaskUpdate. FAIL or COMPLETED updates still pass.
        if (BackupManager.isBackupTask(upload)) {
            val errorState = BackupManager.controller().stateHolder.state.value.runState
            if (errorState is BackupRunState.Paused
                && (errorState.reason == BackupPauseReason.NO_FREE_SPACE
                        || errorState.reason == BackupPauseReason.NO_ACCESS)
            ) {
                val status = upload.status
                if (status == UploadStatus.Status.WAIT
                    || status == UploadStatus.Status.RUNNING
                    || status == UploadStatus.Status.POST_PROCESSING
                ) {
                    return
                }
            }
        }

        // Every update that survives the guard is announced, backup or not. It runs on the
        // manager's scope, so it may finish after the code below.
        UploadTaskManager.scope.launch {
            UploadTaskManager.notifyTaskStatus(upload)
        }
        if (BackupManager.isBackupTask(upload)) {
            // Any backup update clears continueBackup, which fetchControlStatus reports as
            // isContinueBackup.
            BackupManager.continueBackup = false
            val controller = BackupManager.controller()

            val filter = TaskUpdateFilter(0)
            val result: BackupController.UpdateResult
            // The order is stateLock, then taskLock. Other code that takes both must use the same
            // order, or the two threads can deadlock.
            synchronized(controller.stateLock) {
                synchronized(controller.taskLock) {
                    result = controller.applyTaskUpdate(upload, filter)
                }
            }

            // A notification is delivered only if the controller's generation still matches the
            // one it was created in. Otherwise it goes back through requeue.
            val notification = result.notification
            if (notification != null) {
                // A notification from an older generation goes back to the controller
                if (controller.generation.get() != notification.generation) {
                    controller.requeue(notification)
                } else {
                    // A failure to deliver the text message is swallowed and does not cause a
                    // requeue. Only the payload path requeues.
                    notification.message?.let { message ->
                        runCatching { controller.notifier.invoke(message) }
                    }
                    notification.payload?.let { payload ->
                        val bitmapResult = kotlin.runCatching { controller.render(payload.build()) }
                        if (bitmapResult.isSuccess) {
                            val bitmapPath = bitmapResult.getOrThrow()
                            if (controller.generation.get() != notification.generation) {
                                controller.requeue(notification)
                            } else {
                                val callbackResult = kotlin.runCatching {
                                    controller.notifier.invoke(bitmapPath)
                                }
                                when {
                                    callbackResult.isSuccess -> {
                                        // The generation is checked a third time under taskLock.
                                        // If it changed while the notifier ran, the payload is
                                        // marked stale instead of delivered.
                                        synchronized(controller.taskLock) {
                                            if (controller.generation.get() == notification.generation) {
                                                controller.deliveredPayloads.markDelivered(payload)
                                            } else {
                                                controller.deliveredPayloads.markStale(payload)
                                            }
                                        }
                                    }
                                    else -> {
                                        controller.requeue(notification)
                                    }
                                }
                            }
                        } else {
                            controller.requeue(notification)
                        }
                    }
                }
            }

            val applyResult = result.applyResult
            // Only an APPLIED outcome triggers follow-up actions. Other outcomes skip straight to
            // the delete/cancel cleanup.
            if (applyResult.outcome == BackupController.ApplyOutcome.APPLIED) {
                var shouldPostProcess = true

                // The first matching branch wins. Explicit WAIT_AUTH_SPACE and WAIT_FREE_SPACE
                // statuses come first, then pauseReasonOf. So a COMPLETED upload for which
                // pauseReasonOf gives NO_ACCESS pauses the backup and never reaches
                // onTaskCompleted.
                when {
                    upload.status == UploadStatus.Status.WAIT_AUTH_SPACE -> {
                        val currentController = BackupManager.controller()
                        currentController.dispatch(BackupEvent.Pause(BackupPauseReason.NO_ACCESS))
                    }

                    upload.status == UploadStatus.Status.WAIT_FREE_SPACE -> {
                        val currentController = BackupManager.controller()
                        currentController.dispatch(BackupEvent.Pause(BackupPauseReason.NO_FREE_SPACE))
                    }

                    BackupManager.pauseReasonOf(upload) == BackupPauseReason.NO_ACCESS -> {
                        val currentController = BackupManager.controller()
                        currentController.dispatch(BackupEvent.Pause(BackupPauseReason.NO_ACCESS))
                    }

                    BackupManager.pauseReasonOf(upload) == BackupPauseReason.NO_FREE_SPACE -> {
                        val currentController = BackupManager.controller()
                        currentController.dispatch(BackupEvent.Pause(BackupPauseReason.NO_FREE_SPACE))
                    }

                    upload.status == UploadStatus.Status.COMPLETED -> {
                        BackupManager.onTaskCompleted(
                            upload,
                            CompletedTaskHandler(applyResult)
                        )

                        BackupManager.checkBackupProgress()
                    }

                    else -> {
                        // Terminal failures (FAIL, IGNORE_FAIL, CANCEL, DELETE) go to
                        // handleFailedTask, and the next backup is scheduled only if it returns
                        // true. Any other status, such as RUNNING, just refreshes progress.
                        if (upload.status in listOf(
                                UploadStatus.Status.FAIL,
                                UploadStatus.Status.IGNORE_FAIL,
                                UploadStatus.Status.CANCEL,
                                UploadStatus.Status.DELETE
                            )
                        ) {
                            val currentController = BackupManager.controller()
                            shouldPostProcess = currentController.handleFailedTask(
                                upload,
                                applyResult.taskState,
                                FailedTaskHandler(applyResult, upload)
                            )

                            if (shouldPostProcess) {
                                BackupManager.scheduleNextBackup(AppContextHolder.get())
                            }
                        }
                        BackupManager.checkBackupProgress()
                    }
                }
            }
        } else {
            // Tasks outside the backup plan are settled only on COMPLETED or FAIL. task is null if
            // the store has no entry under the scoped key. Settling runs on the settler's own
            // scope.
            if (upload.status == UploadStatus.Status.COMPLETED || upload.status == UploadStatus.Status.FAIL) {
                val task = UploadTaskManager.taskStore.tasks[ScopedKeys.of(UploadTaskKeys.taskKey(upload))]
                val settler = UploadTaskManager.settler
                val settleCompletedTask = SettleTaskAction(upload, 1)
                val hasRemainingTrackedTasks = TrackedTasksCheck(1)
                settler.scope.launch {
                    settler.settle(task, upload, settleCompletedTask, hasRemainingTrackedTasks)
                }
            }

        }

        // Runs for backup and non-backup tasks alike, after the handling above.
        if (upload.status == UploadStatus.Status.DELETE || upload.status == UploadStatus.Status.CANCEL) {
            val key = ScopedKeys.of(UploadTaskKeys.taskKey(upload))
            val store = UploadTaskManager.taskStore
            var removedTask: UploadTask? = null
            // Removal from trackedTasks and pendingTasks happens under one lock. The two-argument
            // remove clears pendingTasks only if the key still maps to this same task, so a newer
            // entry under that key stays.
            synchronized(store.lock) {
                val trackedTask = store.trackedTasks.remove(key)
                if (trackedTask != null) {
                    store.onTrackedTaskRemoved(key)
                    store.pendingTasks.remove(key, trackedTask)
                    removedTask = trackedTask
                }
            }
            // The refresh happens outside store.lock and only if a tracked task was actually
            // removed.
            if (removedTask != null) {
                BackupManager.controller().refreshTrackedTasks()
            }
            // The plain task entry is removed even when nothing was tracked under the key.
            store.tasks.remove(key)
        }
    }

    /**
     * Hands the finished upload to PhotoUploadHelper and always answers Dart with success. If the
     * helper's result is a failure, isSuccess, httpStatus and errorCode are all sent as null.
     */
    override fun didUploadPhotoPostProcessing(taskDetail: UploadPhotoTaskDetail, callback: (Result<UploadedPostResult>) -> Unit) {


        fun UploadPhotoTaskDetail.toUploadStatus(): UploadStatus {
            return UploadStatus(
                uploadId = uploadId,
                localId = localId,
                name = name,
                nasUploadName = nasUploadName,
                originalName = originalName,
                time = time,
                size = size,
                status = status?.let { UploadStatus.Status.ofRaw(it.raw) },
                uploadDir = uploadDir,
                extraInfo = extraInfo
            )
        }

        PhotoUploadHelper.onUploadCallback(taskDetail.toUploadStatus()) {
            val postResult = it.getOrNull()
            callback(
                Result.success(
                    UploadedPostResult(
                        isSuccess = postResult?.isSuccess,
                        httpStatus = postResult?.httpStatus,
                        errorCode = postResult?.errorCode
                    )
                )
            )
        }
    }

    override fun compressedPhotoFile(
        outputFile: String,
        compressedFiles: List<String>,
        callback: (Result<Boolean>) -> Unit
    ) {

    }

    /**
     * On the main thread the action runs at once, inside the caller's call. From any other thread
     * it is posted and runs later, so the caller cannot rely on it having finished.
     */
    private fun dispatchOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * If no Flutter engine is available, nothing is attached and no error is raised.
     */
    override fun attachServices(service: Service) {
        dispatchOnMainThread {
            FlutterEngineUtils.getFlutterEngine()?.serviceControlSurface?.attachToService(
                service,
                null,
                true
            )
        }
    }

    /**
     * Closes auto backup for the plan on the Dart side.
     */
    override fun cancelTask(planIndexArg: Long) {
        removePhotoTasksAndClose(planIndexArg)
    }

    /**
     * Uses the same raw-value conversion as fetchControlStatus, with the same !! rule, then pushes
     * the result to Dart.
     */
    override fun updateControlStatus(controlStatus: com.welririx.trimphotolib.bean.UploadControlStatus) {
        updateControlStatus(
            UploadControlStatus(
                ctrlType = UploadFromType.ofRaw(controlStatus.ctrlType.raw)!!,
                isOnlyBackupPhotos = controlStatus.isOnlyBackupPhotos,
                isPauseBackup = controlStatus.isPauseBackup,
                isContinueBackup = controlStatus.isContinueBackup,
                pauseReason = com.lorviro.app.pigeon.UploadPauseReason.ofRaw(controlStatus.pauseReason.raw)!!,
            )
        )
    }

    /**
     * planIndexArg is not passed on. Every photo task is removed, whatever plan it belongs to.
     */
    override fun clearAllTask(planIndexArg: Long) {

        dispatchOnMainThread {
            mUploadAddTaskApi?.removePhotoTasks(UploadPhotoRemoveType.ALL) {}
        }


    }


    /**
     * The auto-backup setting is read when the posted block runs, not when this method is called.
     */
    override fun startAutoPhotoBackup(planIndexArg: Long) {
        dispatchOnMainThread {
            if (!BackupManager.isAutoBackupEnabled()) {
                return@dispatchOnMainThread
            }
            mUploadAddTaskApi?.startAutoPhotoBackup(planIndexArg, ::onStartAutoPhotoBackup)
        }

    }

    override fun closePhotoLibraryBackup() {
        BackupManager.closePhotoLibraryBackup()
    }

    private fun addPhotoUploadTask(
        taskListArg: List<UploadPhotoTaskModel>,
        taskTypeArg: UploadTaskType,
        planIndexArg: Long
    ) {
        dispatchOnMainThread {
            // Only AUTO batches are gated on the auto-backup setting. Other task types are always
            // sent.
            if (taskTypeArg == UploadTaskType.AUTO && !BackupManager.isAutoBackupEnabled()) {
                return@dispatchOnMainThread
            }
            mUploadAddTaskApi?.addPhotoTask(taskListArg, taskTypeArg, planIndexArg) {}
        }
    }


    private fun removePhotoTasksAndClose(planIndexArg: Long) {
        dispatchOnMainThread {
            mUploadAddTaskApi?.closeAutoPhotoBackup(planIndexArg) {}
        }

    }

    /**
     * Maps a media kind to a removal scope. A null kind, AUDIO and OTHER all become ALL, so
     * removePhotoTasks(AUDIO) also removes image and video tasks.
     */
    override fun removePhotoTasks(mediaType: UploadTask.MediaKind?) {
        val type = if (mediaType == null) {
            UploadPhotoRemoveType.ALL
        } else {
            when (mediaType) {
                UploadTask.MediaKind.IMAGE -> UploadPhotoRemoveType.IMAGE
                UploadTask.MediaKind.VIDEO -> UploadPhotoRemoveType.VIDEO
                UploadTask.MediaKind.AUDIO, UploadTask.MediaKind.OTHER -> UploadPhotoRemoveType.ALL
            }
        }
        dispatchOnMainThread {
            mUploadAddTaskApi?.removePhotoTasks(type) {}
        }
    }

    private fun updateControlStatus(controlStatus: com.lorviro.app.pigeon.UploadControlStatus) {
        dispatchOnMainThread {
            mUploadAddTaskApi?.updateControlStatus(controlStatus) {}
        }

    }

    /**
     * Registers this object as Dart's handler, creates the outgoing API on the same executor, then
     * installs itself as the task listener. Calling it again replaces mUploadAddTaskApi, and later
     * requests go through the new executor.
     */
    fun setUp(context: Application, dartExecutor: DartExecutor) {
        mContext = context
        UploadTaskUpdateApi.setUp(dartExecutor, this)
        mUploadAddTaskApi = UploadAddTaskApi(dartExecutor)
        UploadTaskManager.listenerHolder.listener = this
    }

    companion object {
        /** The Dart side's answer to startAutoPhotoBackup: nothing waits on it. */
        fun onStartAutoPhotoBackup(result: Result<*>) = Unit
    }
}
