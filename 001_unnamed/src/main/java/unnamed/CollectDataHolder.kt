package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class CollectDataHolder : ExploreViewModel() {
    inner class DataFlows {
        val primaryChannel = MutableSharedFlow<ViewModelMsg>()
        val secondaryChannel = MutableSharedFlow<ViewModelMsg>()

        /** Rows whose details have arrived. */
        val notifyFlow = MutableSharedFlow<List<PhotoItem>?>()
    }

    /** The favourites page's photos: the grouped timeline (null when there is none) and the rows whose details arrived. */
    inner class PhotoFlows {
        val photos = MutableSharedFlow<Photos?>()
        val photoList get() = collectData.notifyFlow
    }

    /** The selection in the title bar, photos to redraw, and the app's data changes. */
    inner class EventFlows {
        val selectInfo get() = titleUi.selectInfoFlow
        val notifyPhotos get() = titleUi.photoNotifyFlow
        val refreshEvent get() = GlobalDataSyncBus.syncFlow
    }

    private val photoFlows by lazy(LazyThreadSafetyMode.NONE) { PhotoFlows() }
    private val eventFlows by lazy(LazyThreadSafetyMode.NONE) { EventFlows() }

    fun photoFlows(): PhotoFlows = photoFlows
    fun eventFlows(): EventFlows = eventFlows

    /** Loads the favourites' timeline (gallery/timeline with is_collect 1) and hands it on grouped. */
    suspend fun reloadAll() {
        val list = PhotoHttpUtil.requestNetwork<Timeline> { collectTimeLineCoroutine() }?.list
        photoFlows.photos.emit(if (list.isNullOrEmpty()) null else PhotoPreviewViewModel.groupPhotos(this, list))
    }

    /** Fills the rows of [request] with their details; they arrive on [PhotoFlows.photoList]. */
    override fun getPhotoDetail(request: PhotoDetailRequest) {
        viewModelScope.launch { collectPhotoDetail(request) }
    }
    
    /**
     * NONE mode has no locking. Two threads racing on first access could each build a separate
     * DataFlows.
     */
    val collectData by lazy(mode = LazyThreadSafetyMode.NONE) { DataFlows() }
}
