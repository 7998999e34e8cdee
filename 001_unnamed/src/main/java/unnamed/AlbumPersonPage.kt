package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.CollectStatus
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NasStorageAccess
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoAction
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared state for the album person page. The holders are created on first access and are not
 * synchronized, so that first access must come from a single thread.
 *
 * It is the view model of the photo library's pages (the library's tabs, a folder, an album, the photo lists): the
 * selection shown in the title bar and the bottom bar, the title bar's add button, the folder page's title, changes
 * of photos the lists follow, and the details of the rows a list shows.
 */
open class AlbumPersonPage : AlbumDetailViewModel() {

    val personView by lazy(LazyThreadSafetyMode.NONE) { PersonViewHolder() }
    val titleUi by lazy(LazyThreadSafetyMode.NONE) { TitleUiHolder() }
    val dataChange by lazy(LazyThreadSafetyMode.NONE) { DataChangeHolder() }

    /**
     * This is false whenever the replay cache holds nothing. It reads the cache directly, so it
     * never suspends waiting for an emission.
     */
    val isSecondaryEnabled: Boolean
        get() = titleUi.secondaryFlow.replayCache.firstOrNull()?.enable == true

    val isPrimaryEnabled: Boolean
        get() = titleUi.primaryFlow.replayCache.firstOrNull()?.enable == true

    val resultHolder = DraggablePhotoHolder.DraggablePhotoHolderBuilder()

    /** Whether the album page's app bar is expanded (its banner shows only then). */
    val appBarExpanded = FlowFactory.create<Boolean>(1, 7)

    /** Asks the album page to open the album's editor (its cover). */
    val galleryEdit = FlowFactory.create<Any>(0, 7)


    /**
     * 标题Flow相关状态
     */
    inner class TitleUiHolder {
        /** The photos selected on the page; a disabled info ends selecting. */
        val primaryFlow = FlowFactory.create<SelectInfo<PhotoItem>?>(1, 6)

        /** The files selected in a folder. */
        val secondaryFlow = FlowFactory.create<SelectInfo<Any?>?>(1, 6)

        val flowC = FlowFactory.create<Boolean>(0, 7)

        val flowD = FlowFactory.create<SelectInfo<Any?>>(0, 7)

        /** The folder a folder page shows. */
        val flowE = FlowFactory.create<String>(0, 7)

        /** Whether the title bar's add button shows (a View visibility). */
        val flowF = FlowFactory.create<Int>(1, 7)

        val flowG = FlowFactory.create<SelectInfo<Any?>>(0, 7)

        val flowH = FlowFactory.create<SelectInfo<Any?>>(0, 7)

        /** Photos whose data changed, for the lists to redraw. */
        val photoNotifyFlow = FlowFactory.create<NotifyPhotos>(0, 7)

        /** Asks the lists to leave selecting and load again. */
        val refreshSyncFlow = FlowFactory.create<Any>(0, 7)

        /** The photo the album page's bottom bar sets as the album cover. */
        val albumIdFlow = FlowFactory.create<Long>(0, 7)

        /** A slide show started from the bottom bar (playing, from the selection). */
        val playStateFlow = FlowFactory.create<BiValue<Boolean, Boolean>>(0, 7)

        // The names the pages read these flows by.
        val selectInfoFlow get() = primaryFlow
        val selectedPhotos get() = primaryFlow
        val titleSelectInfoFlow get() = secondaryFlow
        val folderPathFlow get() = flowE
        val addButtonVisibility get() = flowF
        val mPhotoNotify get() = photoNotifyFlow
        @Suppress("UNCHECKED_CAST")
        fun selectionFlow() = secondaryFlow as MutableSharedFlow<SelectInfo<AlbumFile<Any>>?>
    }

    inner class PersonViewHolder {
        val rowA = FlowFactory.create<Any>(0, 7)

        val rowB = FlowFactory.create<Any>(0, 7)

        val rowC = FlowFactory.create<Any>(0, 7)

    }

    /**
     * 数据变化Flow相关状态
     */
    inner class DataChangeHolder {
        init {
            FlowFactory.create<Any>(0, 7)
            FlowFactory.create<Any>(0, 7)
        }

        /** What the folder page's bottom bar asks of the folder page. */
        val dataItems = FlowFactory.create<PhotoAction>(0, 7)
        fun actions() = dataItems

    }

    // Photos removed elsewhere, for the lists to drop, arrive on defData.removeIdsFlow (PhotoPreviewViewModel).

    /** Favourite changes of photos. */
    inner class CollectUiState {
        val mCollectStatusData = FlowFactory.create<CollectStatus>(0, 7)
    }

    private val collectState by lazy(LazyThreadSafetyMode.NONE) { CollectUiState() }

    inner class SharedFlows {
        /** Rows whose details have arrived. */
        val liveLoadShare = MutableSharedFlow<List<PhotoItem>>()
    }

    private val sharedFlows by lazy(LazyThreadSafetyMode.NONE) { SharedFlows() }

    // The names the pages give these holders.
    val titleBarState: TitleUiHolder get() = titleUi
    fun titleBarState(): TitleUiHolder = titleUi
    fun titleFlows(): TitleUiHolder = titleUi
    fun selectUiState(): TitleUiHolder = titleUi
    fun dirViewFlows(): TitleUiHolder = titleUi
    fun selectionFlowHolder(): TitleUiHolder = titleUi
    fun photoActionHolder(): DataChangeHolder = dataChange
    fun collectUiState(): CollectUiState = collectState
    @JvmName("getSharedFlowsFun")
    fun getSharedFlows(): SharedFlows = sharedFlows

    /** The explore screens name the API so. */
    val apiServiceAwait: TrimPhotoApi get() = api

    /** The data of a successful request, else null (the error has been reported). */
    suspend fun <T> requestNetwork(block: suspend () -> BaseResponse<T>): T? =
        PhotoHttpUtil.requestNetwork(block = block)

    /** The whole response, for callers that tell the error codes apart. */
    suspend fun <T> requestNetworkSuspend(block: suspend () -> BaseResponse<T>): BaseResponse<T> =
        PhotoHttpUtil.requestNetworkSuspend(block = block)

    /** Reloads the photos whose tags changed (gallery/getByIds) and hands them on as an UpDateData sync. */
    fun updateUniqueIds(ids: List<String>) {
        viewModelScope.launch {
            val list = requestNetwork { api.getGalleryByIds(ids.joinToString(",")) }?.list
            if (!list.isNullOrEmpty()) GlobalDataSyncBus.globalDataFlow.emit(GlobalDataSync(SyncActionType.UpDateData, ids, list))
        }
    }

    fun onTagsAdded(ids: List<String>) = updateUniqueIds(ids)

    /** Photos are being selected: a folder selection left from before is dropped (as the album page does). */
    fun updateSelection() = resetSelectState()

    /**
     * Checks where photos can be added: with access to the upload folder of this phone the callback gets access,
     * else it learns whether some other NAS folder can be written.
     */
    fun requestAddPhoto(callback: (NasStorageAccess) -> Unit) {
        viewModelScope.launch {
            val upload = requestNetwork { api.getUploadPathV2(DeviceInfoUtils.getDeviceId(), DeviceInfoUtils.getDeviceName()) }
            if (upload?.upload?.hasAccess == true) {
                callback(NasStorageAccess(true))
                return@launch
            }
            val folders = requestNetwork { api.getServerFolderManage() }
            callback(NasStorageAccess(false, folders?.myFile?.any { it.writeable } == true))
        }
    }

    /**
     * Fills the details of the rows in [request] (gallery/getList over its time range) and hands them on through
     * [SharedFlows.liveLoadShare]. Pages with their own source override it.
     */
    override fun getPhotoDetail(request: PhotoDetailRequest) {
        viewModelScope.launch(DispatcherHolder.io) {
            val rows = request.notifyPhotos
            if (rows.isNullOrEmpty()) return@launch
            val detail = requestNetwork {
                api.getGalleryList(request.limit, request.offset, request.startTime, request.endTime, null, null)
            } ?: return@launch
            val list = detail.list ?: return@launch
            for (i in list.indices) {
                if (i >= rows.size) break
                list[i].additional = list[i].buildAdditional()
                rows[i].photoDetail = list[i]
                if (CacheMaps.photoDownloadIds.contains(list[i].id)) rows[i].isDownLoading = true
            }
            sharedFlows.liveLoadShare.emit(rows)
        }
    }

    companion object {
        @JvmField
        var instanceCount = 0

        /** The tab of the library shown now (Photos 0, Explore 1, Albums 2, Settings 3). */
        @JvmField
        var currentTab = 0

        /** The Photos page's tab shown now (a [PhotoTimeTab] ordinal). */
        @JvmField
        var selectedTabIndex = PhotoTimeTab.Day.ordinal
    }

}

/** The library pages' view model under the names its users give it. */
typealias ActivityViewModel = AlbumPersonPage
typealias PhotoActivityViewModel = AlbumPersonPage
typealias PhotoMainViewModel = AlbumPersonPage

/**
 * Photos are being selected on the page: a folder selection left from before (the secondary select
 * info) is dropped, so that the page holds one selection at a time.
 */
fun AlbumPersonPage.resetSelectState() {
    titleUi.secondaryFlow.resetReplayCache()
}
