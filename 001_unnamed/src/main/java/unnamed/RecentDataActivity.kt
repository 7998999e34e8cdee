package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class RecentDataActivity : ExploreViewModel() {

    /**
     * It is created on first access without locking, so that first access must come from a single
     * thread.
     */
    val recentData by lazy(LazyThreadSafetyMode.NONE) { RecentData() }

    inner class RecentData {

        /**
         * With no replay, any event emitted while nothing is collecting is lost.
         */
        val photoEvents = MutableSharedFlow<Int>()
        val videoEvents = MutableSharedFlow<Int>()

        /** The recent additions grouped by day and month; null when they could not be loaded. */
        val photos = MutableSharedFlow<Photos?>()
        val photosFlow get() = photos

        /** Rows whose details have arrived. */
        val photoList = MutableSharedFlow<List<PhotoItem>?>()
    }

    /** The selection in the title bar, photos to redraw, and the app's data changes. */
    inner class SharedState {
        val selectInfo get() = titleUi.selectInfoFlow
        val notifyPhotos get() = titleUi.photoNotifyFlow
        val refreshSignal get() = GlobalDataSyncBus.syncFlow
    }

    /** Photos removed elsewhere, for the lists to drop. */
    inner class IdsState {
        val removedIds get() = defData.removeIdsFlow
    }

    val sharedState by lazy(LazyThreadSafetyMode.NONE) { SharedState() }
    val idsState by lazy(LazyThreadSafetyMode.NONE) { IdsState() }

    /** Fills the rows of [request] with their details; they arrive on [RecentData.photoList]. */
    override fun getPhotoDetail(request: PhotoDetailRequest) {
        viewModelScope.launch { RecentPhotoDetailCoroutine(this@RecentDataActivity, request)() }
    }
}

/** The recent-additions page's view model under the name its loaders use. */
typealias RecentViewModel = RecentDataActivity
