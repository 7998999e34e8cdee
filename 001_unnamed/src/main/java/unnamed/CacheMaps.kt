package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumPicturesResult
import com.welririx.trimphotolib.bean.DownloadStatus
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The photo library's download engine: it turns the chosen photos into download tasks for the Flutter download
 * service ([downloadListener]), keeps which photos are downloading and which tasks are still queued, and hands the
 * service's results on to the pages (finished ids, the batch tips, the saved files).
 */
object CacheMaps {

    private var currentApi: TrimPhotoApi? = null

    /** The photo API the engine asks for download infos and album pages; refreshed when the login changes. */
    var api: TrimPhotoApi
        get() = currentApi ?: PhotoHttpUtil.getApiService().also { currentApi = it }
        set(value) {
            currentApi = value
        }
    val photoApi: TrimPhotoApi get() = api

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val coroutineScope: CoroutineScope get() = scope

    /** Set by the download plugin when the Flutter engine starts; before that, downloads are dropped. */
    var downloadListener: TrimPlugin? = null

    /** Ids of the photos whose download has started and not yet ended. */
    val downloadingIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val photoDownloadIds: MutableSet<Long> get() = downloadingIds

    /** One entry per task handed to the download service, polled as tasks end. */
    val pendingQueue = ConcurrentLinkedQueue<Long>()

    /** Task ids that the service still runs. */
    val runningIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** Files downloaded and not yet saved to the phone's gallery. */
    val downloadedFiles = ConcurrentLinkedQueue<File>()
    val pendingFiles: ConcurrentLinkedQueue<File> get() = downloadedFiles

    /** Tasks that ended well in the current batch. */
    var successCount = 0

    /** Downloaded photo id -> the file it was saved to; cleared when the user logs out. */
    val cache = ConcurrentHashMap<Long, File>()

    /** The id of each photo added to [cache]. */
    val cacheUpdates = MutableSharedFlow<Long>(extraBufferCapacity = 64)
    val changeFlow: Flow<Long> get() = cacheUpdates

    /** The id of each task that ended (done, failed or cancelled). */
    val downloadIdFlow = MutableSharedFlow<String?>(extraBufferCapacity = 64)
    val downloadStatusFlow: Flow<String?> get() = downloadIdFlow
    val downloadFinishedFlow: Flow<String> = downloadIdFlow.filterNotNull()
    val downloadFlow: Flow<String> get() = downloadFinishedFlow
    val downloadCompleted: Flow<String> get() = downloadFinishedFlow

    /** The number of files just queued (the pages show "N files added to the transfer list"). */
    val batchCountFlow = MutableSharedFlow<Int>(extraBufferCapacity = 8)
    val batchDownloadCount: Flow<Int> get() = batchCountFlow

    /** Messages about the downloads (a batch finished). */
    val messageFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Starts the download of the photos of [items] (the pages mark them downloading first). */
    fun register(items: List<PhotoItem>) {
        val photos = items.mapNotNull { it.photoDetail }
        scope.launch { downloadPhotos(photos) }
    }

    /** Builds the download tasks of [photos] (a live photo gives its still and its video), queues and sends them. */
    suspend fun downloadPhotos(photos: List<PhotoDetail.PhotoInfo?>) {
        photos.forEach { if (it != null) downloadingIds.add(it.id) }
        PhotoDownloadRequest(photos) { models ->
            models.forEach {
                val id = it.id.toLong()
                pendingQueue.add(id)
                runningIds.add(id)
            }
            TrimLogger.getInstance().d("PhotoDownloadHelper", "download: ${models.size} tasks")
            downloadListener?.addDownLoadTask(models.toMutableList())
            if (models.isNotEmpty()) batchCountFlow.tryEmit(models.size)
        }.request(scope)
    }

    /** A task ended well: its photo stops downloading, its file is kept and saved to the gallery. */
    suspend fun onDownloadSuccess(data: DownloadStatus) {
        val id = data.id?.toLongOrNull()
        if (id != null) {
            downloadingIds.remove(id)
            if (data.savePath != null) {
                cache[id] = File(data.savePath)
                cacheUpdates.emit(id)
            }
        }
        DownloadSuccessHandler(data).run(scope)
    }

    /** A task failed or was cancelled: its photo stops downloading. */
    suspend fun onDownloadFailed(data: DownloadStatus) {
        data.id?.toLongOrNull()?.let { downloadingIds.remove(it) }
        downloadStatusCoroutine(data)
    }

    /** After a task ended: when it was the last of a batch that was running, the batch's result is told. */
    fun notifyQueueState(needRefresh: Boolean) {
        if (!needRefresh || pendingQueue.isNotEmpty()) return
        if (successCount > 0) messageFlow.tryEmit(StringResources.getString(R.string.downloadFinish))
        successCount = 0
    }

    /** An album's download: its photos fetched page by page. */
    class AlbumDownload {
        val items = mutableListOf<PhotoDetail.PhotoInfo>()
        var fetchedCount = 0

        suspend fun fetchPictures(state: AlbumDownload, request: AlbumPicturesRequest): AlbumPicturesResult? =
            PhotoHttpUtil.requestNetwork<AlbumPicturesResult> { AlbumDetailFetcher(request).fetch() }
    }
}
