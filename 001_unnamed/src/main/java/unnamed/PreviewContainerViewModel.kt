package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class PreviewContainerViewModel: PhotoPreviewViewModel() {
    var hasLoaded = false
    var isPending = false
    var listener: PhotoPreviewListener? = null
    var photoLoader: PreviewPageView? = null
    /**
     * Built on first access; NONE means no locking, so that access must stay on one thread.
     */
    val defAction: PreviewActionFlows by lazy(LazyThreadSafetyMode.NONE, DefActionInitializer())
    val photoEvents: MutableSharedFlow<PhotoItem> = MutableSharedFlow()
    @JvmField var photoItem: PhotoItem? = null
    var mode = PreviewType.PIC
    var lastId = -1L
    var currentIndex = -1
    var selectedIndex = -1
    /** The index the preview opened at, -1 when it opened on a photo by its id. */
    var initialIndex = -1
    /** The album or person the previewed photos belong to; -1 for none. */
    var relatedId = -1L
    /** The album an album's preview shows (its related id). */
    val albumId: Long get() = relatedId
    /** Set while the preview shows its photo alone, with the controls hidden. */
    var inImmersiveMode = false
        private set

    fun setImmersive(immersive: Boolean) {
        inImmersiveMode = immersive
    }

    /**
     * Deletes the photo the preview shows at [index] (the current one, [photoItem]); once the server
     * has it, the removal goes out through removeIdsFlow, which the dialog applies to its list.
     */
    fun delete(index: Int) {
        val id = photoItem?.photoDetail?.id?.takeIf { index == selectedIndex } ?: return
        viewModelScope.launch {
            if (deletePhotosChecked(Ids(listOf(id)))) defData.removeIdsFlow.emit(Ids(listOf(id)))
        }
    }

    /**
     * Deletes [ids] for good from the recycle bin ([details] are their shown details, which the plan
     * matches with the phone's copies); once the NAS has done it, the pages hear of it as of the
     * other deletes (performGalleryAction).
     */
    fun removePhotos(ids: Ids, details: List<PhotoDetail.PhotoInfo>) {
        val coordinator = deleteWithLocalCoordinator
        viewModelScope.launch { coordinator.executeDeletePlan(ids, details) { coordinator.planner.planTrashItem(ids, it) } }
    }

    /** Fetches the photo [id] alone; [callback] gets it as a preview item, or false when it cannot be had. */
    fun getPhotoDetail(id: Long, callback: DefaultPhotoCallback) {
        viewModelScope.launch {
            val info = loadPhotoDetail(id)
            callback(info != null, info?.let { PhotoItem(ItemType.Nomal, photoDetail = it) })
        }
    }

    /** The kind of list the preview was opened from (set by the dialog). */
    var previewType: PreviewType? = null
    private val events = PreviewEvents()

    /** Whether the pages show their info panel; every page follows it. */
    val panelStateFlow = MutableStateFlow(false)
    val isInfoPanelExpanded: Boolean
        get() = panelStateFlow.value

    /** A thumbnail's state changed: the pages load their best available image again. */
    val thumbnailStatusFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    fun getEvents(): PreviewEvents = events

    /**
     * Asks the server to make the thumbnails of [ids] again; [callback] gets whether it accepted.
     */
    suspend fun refreshThumbnails(ids: Ids, showSystemErrorMsg: Boolean, callback: (Boolean) -> Unit) {
        val accepted = PhotoHttpUtil.requestNetworkSuspend(showSystemErrorMsg) { api.refreshThumbnails(ids) }.isSuccess
        callback(accepted)
    }

    class PreviewEvents {
        /** The pages reload their image (the photo's file changed). */
        val reloadFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
        val photoUpdatedFlow: MutableSharedFlow<PhotoItem?> = MutableSharedFlow()
        /** Whether a list in the info panel is being touched, so that the pager keeps still. */
        val infoTouchFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    }

    open suspend fun loadPhotoDetail(id: Long?): PhotoDetail.PhotoInfo? {
        val response2 = PhotoHttpUtil.requestNetworkSuspend(false, RequestImageDetailCoroutine(this, id)) as BaseResponse<*>
        if (response2.isSuccess) {
            return response2.data as PhotoDetail.PhotoInfo?
        } else {
            val code = response2.code
            // Only a 404 passes this id to removeWhen404; every other failure just returns null.
            if (code == 404) {
                val integer = 404
                removeWhen404(listOfNotNull(id), integer)
                return null
            }
        }
        return null
    }

    fun updateCurrentPhoto(item: PhotoItem?, index: Int, reason: String) {
        selectedIndex = index
        photoItem = item
        TrimLogger.LoggerHolder.getInstance()
        // The photoId part reads "null" when the item or its detail is null.
        val s = "current_photo_updated reason=" + reason + " photoId=" + item?.let { photoItem -> photoItem.photoDetail?.let { photoDetail -> photoDetail.id } } + " index=" + index
        val str = "PreviewDeleteDiag"
        TrimLogger.info(str, s)
        item?.let { photoItem2 ->
            viewModelScope.launch {
                photoEvents.emit(photoItem2);
            }
        }
    }

    /**
     * These flows have no replay or buffer, so only collectors active at emit time receive a
     * value.
     */
    class PreviewActionFlows {
        /** The info drawer opens (true) or closes for the item. */
        val thumbnails: MutableSharedFlow<BiValue<Boolean, PhotoItem?>> = MutableSharedFlow()
        /** How far the bottom bar covers the pages now (0 while the bars are hidden). */
        val downloads: MutableSharedFlow<Int> = MutableSharedFlow()
        val loadingState: MutableSharedFlow<List<PhotoItem>?> = MutableSharedFlow()

        init {
            // A flow is created here but not kept
            MutableSharedFlow<Any?>()
        }

        val uploads: MutableSharedFlow<Pair<PhotoItem, Long>?> = MutableSharedFlow()
        val selections: MutableSharedFlow<SelectedPhotosInfo?> = MutableSharedFlow()
        val deletions: MutableSharedFlow<List<PhotoItem>?> = MutableSharedFlow()
        val shares: MutableSharedFlow<Pair<PhotoItem, String>?> = MutableSharedFlow()
        /** The page is being dragged or faded (true) or back at rest (false). */
        val transitionFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
        /** The zoom state: first is true while the picture is scaled. */
        val pendingFlow: MutableSharedFlow<Pair<Boolean, PhotoItem?>> = MutableSharedFlow()
        /** The bottom margin the video page's progress bar keeps above the panels. */
        val progressMarginFlow: MutableSharedFlow<Int> = MutableSharedFlow()
        /** Opens (true) or closes the info drawer for the photo. */
        val flow: MutableSharedFlow<Pair<Boolean, PhotoItem?>> = MutableSharedFlow()
        val globalLoading: MutableSharedFlow<String> = MutableSharedFlow()
        val dismissLoadingFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
        /** Closes the preview. */
        val finishPage: MutableSharedFlow<Unit> = MutableSharedFlow()
        /** True while a page holds the gesture, so the pager may not swipe. */
        val userInputLocked: MutableSharedFlow<Boolean> = MutableSharedFlow()
        /** The control bar was shown (true) or hidden. */
        val controlToggled: MutableSharedFlow<Boolean> = MutableSharedFlow()
    }

    interface PhotoPreviewListener {
        fun onPhotosNotified(photos: NotifyPhotos)
        fun onDismissed()
    }
}

/** Hears whether the photo [PreviewContainerViewModel.getPhotoDetail] asked for came back. */
fun interface DefaultPhotoCallback {
    operator fun invoke(success: Boolean, item: PhotoItem?)
}
