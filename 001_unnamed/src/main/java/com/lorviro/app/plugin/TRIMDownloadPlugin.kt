/*
 * Bridges download handling between native code and the Flutter side through generated message
 * APIs. setUp must run first. It registers this object as the DownloadApi handler and as
 * CacheMaps.downloadListener, and it creates the DownloadSendApi used for outgoing calls. Tasks
 * added natively are converted to AddDownloadEntity and forwarded to Dart. Status reports from
 * Dart come back through onDownloadListener, which updates the queue, running-id set and counters
 * shared in CacheMaps, then starts success or failure handling on the shared coroutine scope.
 */
package com.lorviro.app.plugin

import android.app.Application
import com.welririx.trimphotolib.bean.DownloadModel
import com.welririx.trimphotolib.bean.DownloadStatus
import com.lorviro.app.App
import com.lorviro.app.pigeon.AddDownloadEntity
import com.lorviro.app.pigeon.DownloadApi
import com.lorviro.app.pigeon.DownloadEntity
import com.lorviro.app.pigeon.DownloadSendApi
import com.lorviro.app.pigeon.SavePhotoEntity
import io.flutter.embedding.engine.dart.DartExecutor
import java.io.File
import kotlinx.coroutines.launch
import unnamed.CacheMaps
import unnamed.MediaScanUtil
import unnamed.TrimLogger
import unnamed.TrimPlugin

class TRIMDownloadPlugin : DownloadApi, TrimPlugin {

    private val TAG = "TRIMDownloadPlugin"


    private var mDownloadSendApi: DownloadSendApi? = null

    private var mContext: Application?=null

    /**
     * Answers every request with an empty list without looking at the assets passed in.
     */
    override fun checkAssetsExist(assetIds: List<SavePhotoEntity>, callback: (Result<List<SavePhotoEntity>>) -> Unit) {
        callback(Result.success(emptyList()))
    }

    override fun getIOSSupportedFormats(): List<String> {
        return emptyList()
    }


    /**
     * The result is always a success. A failure shows up only as errorMsg inside the entity, and a
     * null savePath skips the media scan but still reports a blank entity.
     */
    override fun saveToGallery(data: SavePhotoEntity, callback: (Result<SavePhotoEntity?>) -> Unit) {
        try{
            if(data.savePath!=null){
                val file = File(data.savePath!!)
                MediaScanUtil.scanFile(App.instance!!, file)
            }
        }catch (e: Exception){
            callback(Result.success(SavePhotoEntity(errorMsg = e.message)))
            return
        }
        callback(Result.success(SavePhotoEntity()))
    }

    override fun onDownloadListener(data: DownloadEntity) {
        val downloadInterface = CacheMaps.photoApi
        // Converts the incoming entity into the library's status type. Status is narrowed from
        // Long to Int so it can be compared with the enum ordinals below.
        val data = com.welririx.trimphotolib.bean.DownloadStatus(
            id = data.id,
            name = data.name,
            size = data.size,
            path = data.path,
            progress = data.progress,
            status = data.status?.toInt(),
            savePath = data.savePath,
            type = data.type
        )
        val scope = CacheMaps.coroutineScope
        val pendingQueue = CacheMaps.pendingQueue
        val activeTasks = CacheMaps.runningIds
        // Only reports that have an id and type 1 are handled; every other report is ignored.
        if (data.id != null && data.type == 1L) {
            if (data.status == com.welririx.trimphotolib.bean.DownloadStatus.Status.COMPLETED.ordinal) {
                var needRefresh = false
                // This is checked before the finished task is removed, so a refresh is requested
                // only if other tasks were both waiting and running when the report arrived.
                if (pendingQueue.isNotEmpty() && activeTasks.isNotEmpty()) {
                    needRefresh = true
                }
                val savePath = data.savePath
                if (data.name != null && savePath != null) {
                    CacheMaps.downloadedFiles.add(File(savePath))
                }
                activeTasks.remove(data.id?.toLong())
                // Removes the head of the pending queue, not an entry matched by id.
                pendingQueue.poll()
                CacheMaps.successCount++
                TrimLogger.getInstance().d(
                    "PhotoDownloadHelper",
                    "onDownloadStatusCallBack: mSuccessCount=${CacheMaps.successCount}",
                )
                // Success handling runs asynchronously on the shared scope, so notifyQueueState
                // below may run before it finishes.
                scope.launch { CacheMaps.onDownloadSuccess(data) }
                CacheMaps.notifyQueueState(needRefresh)
            } else if (data.status == com.welririx.trimphotolib.bean.DownloadStatus.Status.FAILED.ordinal || data.status == com.welririx.trimphotolib.bean.DownloadStatus.Status.CANCELED.ordinal
            ) {
                var needRefresh = false
                if (pendingQueue.isNotEmpty() && activeTasks.isNotEmpty()) {
                    needRefresh = true
                }
                pendingQueue.poll()
                activeTasks.remove(data.id?.toLong())
                CacheMaps.notifyQueueState(needRefresh)
                scope.launch { CacheMaps.onDownloadFailed(data) }
            }
        }
    }

    override fun addDownLoadTask(taskModel: MutableList<DownloadModel?>) {
        val data = taskModel.map {
            AddDownloadEntity(
                it?.id,it?.name,it?.path,it?.rootPath,it?.size,it?.isFolder,
                it?.type,it?.fullPath, it?.downloadUrl,it?.cover
            )
        }
        addDownload(data)
    }

    fun addDownload(data: List<AddDownloadEntity?>) {
        TrimLogger.getInstance().d(TAG, "addDownload: $data")
        // Does nothing until setUp has created the send API; the reply from Dart is ignored.
        mDownloadSendApi?.addDownload(data) {}
    }

    fun setUp(context: Application,dartExecutor: DartExecutor) {
        this.mContext = context
        DownloadApi.setUp(dartExecutor,this)
        CacheMaps.downloadListener = this
        this.mDownloadSendApi = DownloadSendApi(dartExecutor)
    }
}
