/*
 * Forwards native backup and album-task status, path translation, NAS app checks and motion-photo
 * lookups to Flutter through the Dart-side APIs created in setUp. updateTaskStatus maps the native
 * status and task-type enums to their Flutter equivalents. Then, on the main thread, it either
 * buffers backup progress for a delayed publish or publishes at once. The buffering fields are
 * read and written only inside main-thread code, so they need no locking. setUp must run before
 * any call, because every outgoing message goes through the plugin fields it fills.
 */
package com.lorviro.app.plugin

import android.os.Handler
import android.os.Looper
import com.lorviro.app.pigeon.AlbumBackupStatus
import com.lorviro.app.pigeon.AlbumTaskQueuePlugin
import com.lorviro.app.pigeon.AlbumTaskType
import com.lorviro.app.pigeon.MotionPhotoPlugin
import com.lorviro.app.pigeon.NasAppCheckPigeonApi
import com.lorviro.app.pigeon.NasPathTranslatePigeonApi
import io.flutter.embedding.engine.dart.DartExecutor
import unnamed.BackupStatus as BackupState
import unnamed.BackupTaskType
import unnamed.FlutterToolsRegistry
import unnamed.TrimFlutterTools
import unnamed.TrimLogger

class TRIMFlutterToolsImpl : TrimFlutterTools {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Latest buffered backup progress. Each new update overwrites it, and
     * publishPendingBackupProgress sends it.
     */
    private var pendingBackupProgress = 0.0
    private var pendingBackupProgressStatus: AlbumBackupStatus? = null
    /**
     * True while a delayed publish is posted, which keeps at most one pending Runnable at a time.
     */
    private var isBackupProgressPublishScheduled = false

    /**
     * Clears the buffered state before publishing, so an update that arrives afterwards schedules
     * a fresh publish. If the buffer was cancelled in the meantime, status is null and nothing is
     * sent.
     */
    private val publishPendingBackupProgress = Runnable {
        val status = pendingBackupProgressStatus
        pendingBackupProgressStatus = null
        isBackupProgressPublishScheduled = false
        if (status != null) {
            publishTaskStatus(status, null, pendingBackupProgress)
        }
    }


    private var mNasTranslatePlugin: NasPathTranslatePigeonApi? = null
    private var mMotionPhotoPlugin: MotionPhotoPlugin?=null
    private var mTaskPlugin: AlbumTaskQueuePlugin? = null
    private var mNasAppCheckPlugin: NasAppCheckPigeonApi? = null

    fun setUp(dartExecutor: DartExecutor) {

        mNasTranslatePlugin = NasPathTranslatePigeonApi(dartExecutor)
        mMotionPhotoPlugin = MotionPhotoPlugin(dartExecutor)
        mTaskPlugin = AlbumTaskQueuePlugin(dartExecutor)
        mNasAppCheckPlugin = NasAppCheckPigeonApi(dartExecutor)
        // Registers this object as the listener, so native code can reach updateTaskStatus and the
        // other calls.
        FlutterToolsRegistry.listener = this

    }

    override fun updateTaskStatus(
        statusArg: BackupState,
        taskTypeArg: BackupTaskType?,
        progressArg: Double
    ) {

        val backupStatus: AlbumBackupStatus;
        val albumTaskType: AlbumTaskType?;

        // Every status case is covered with no else branch, which the compiler needs in order to
        // treat the val as definitely assigned.
        when(statusArg){
            BackupState.Disable -> {
                backupStatus=AlbumBackupStatus.UN_START
            }
            BackupState.Complete -> {
                backupStatus = AlbumBackupStatus.FINISH
            }
            BackupState.Error -> {
               backupStatus=  AlbumBackupStatus.FAIL
            }
            BackupState.No_Access -> {
                backupStatus=AlbumBackupStatus.NO_AUTH_SPACE
            }
            BackupState.No_Space -> {
               backupStatus =  AlbumBackupStatus.NO_FREE_SPACE
            }
            BackupState.noNet -> {
                backupStatus = AlbumBackupStatus.OFFLINE
            }
            BackupState.notEnoughPower -> {
                backupStatus = AlbumBackupStatus.ENERGY
            }
            BackupState.mobileNetWorkLimit -> {
                backupStatus=AlbumBackupStatus.NO_WIFI
            }
            BackupState.Scanning -> {
               backupStatus = AlbumBackupStatus.SCANING
            }
            BackupState.Uploading -> {
                backupStatus = AlbumBackupStatus.DOING
            }
        }

        // Both thumbnail task types map to the same value. A null or unlisted type yields null,
        // which means the update is treated as overall backup status.
        when(taskTypeArg){
            BackupTaskType.smart_rec -> {
                albumTaskType= AlbumTaskType.SMART_REC
            }
            BackupTaskType.smart_rec_video -> {
                albumTaskType = AlbumTaskType.SMART_REC_VIDEO
            }
            BackupTaskType.face_rec -> {
                albumTaskType =  AlbumTaskType.FACE_REC
            }
            BackupTaskType.fix_data -> {
                albumTaskType =  AlbumTaskType.FIX_DATA
            }
            BackupTaskType.delete_photo -> {
                albumTaskType =  AlbumTaskType.RECYCLE_BIN
            }
            BackupTaskType.repeat_photo -> {
                albumTaskType =   AlbumTaskType.REPEAT_PHOTO
            }
            BackupTaskType.folder_scan -> {
                albumTaskType =  AlbumTaskType.FOLDER_SCAN
            }
            BackupTaskType.smart_category_recategorize -> {
                albumTaskType = AlbumTaskType.SMART_CATEGORY_UPDATE
            }
            BackupTaskType.regenerate_thumb,BackupTaskType.thumbnail -> {
               albumTaskType =   AlbumTaskType.REGENERATE_THUMB
            }
            else -> {
                albumTaskType =null
            }
        }



        runOnMainThread {
            // Backup progress updates are throttled and published together
            if (albumTaskType == null &&
                (backupStatus == AlbumBackupStatus.DOING ||
                    backupStatus == AlbumBackupStatus.SCANING)
            ) {
                // Example: DOING updates with progress 0.1 at 0 ms, 0.2 at 100 ms and 0.3 at 300
                // ms schedule one publish at about 500 ms, which sends DOING with 0.3; the middle
                // values are dropped.
                pendingBackupProgressStatus = backupStatus
                pendingBackupProgress = progressArg
                if (!isBackupProgressPublishScheduled) {
                    isBackupProgressPublishScheduled = true
                    mainHandler.postDelayed(
                        publishPendingBackupProgress,
                        BACKUP_PROGRESS_PUBLISH_INTERVAL_MILLIS,
                    )
                }
                return@runOnMainThread
            }

            // Any other backup-level status, such as FINISH or FAIL, cancels a buffered progress
            // publish, so a stale DOING or SCANING value cannot arrive after it.
            if (albumTaskType == null) {
                mainHandler.removeCallbacks(publishPendingBackupProgress)
                pendingBackupProgressStatus = null
                isBackupProgressPublishScheduled = false
            }

            TrimLogger.getInstance().d(
                "TRIMFlutterToolsImpl",
                "updateTaskStatus: $backupStatus $albumTaskType $progressArg",
            )
            // Task-type updates bypass the buffer and leave any scheduled backup publish in place.
            publishTaskStatus(backupStatus, albumTaskType, progressArg)
        }
    }

    private fun publishTaskStatus(
        status: AlbumBackupStatus,
        taskType: AlbumTaskType?,
        progress: Double,
    ) {
        // The reply from Dart is ignored. If setUp has not run, the safe call sends nothing.
        mTaskPlugin?.syncBackupStatus(
            status,
            taskType,
            progress,
        ) {}
    }

    /**
     * Runs the action inline when already on the main looper and otherwise posts it, so callers on
     * background threads return before it executes.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private companion object {
        const val BACKUP_PROGRESS_PUBLISH_INTERVAL_MILLIS = 500L
    }

    /**
     * The send is moved to the main thread, as Flutter platform channels expect, and the callback
     * receives Dart's reply.
     */
    override fun translatePath(path: String, callback: (Result<String?>) -> Unit) {
        runOnMainThread {
            mNasTranslatePlugin?.pathTranslate(path,callback)
        }
    }

    override fun isNasAppInstalled(
        appName: String,
        callback: (Result<Boolean>) -> Unit
    ) {
        // An empty name is answered false at once, with no round trip to Dart.
        if(appName.isEmpty()){
            callback(Result.success(false))
            return
        }
        runOnMainThread{
            // If setUp has not run, the answer is false rather than a Dart lookup.
            if(mNasAppCheckPlugin!=null){
                mNasAppCheckPlugin!!.isNasAppInstalled(appName,callback)
            }else{
                callback(Result.success(false))
            }
        }
    }

    fun getMotionPhotoPath(imageUrl: String?, path: String, callback: (Result<String?>) -> Unit) {
        // When imageUrl is null, the callback is answered null without asking Dart.
        if(imageUrl!=null){
            // setUp must have run, because the request goes through the plugin it created.
            runOnMainThread {
                mMotionPhotoPlugin?.parseMotionPhotoVideo(imageUrl,path,callback)
            }
        }else{
            callback(Result.success(null))
        }
    }
}
