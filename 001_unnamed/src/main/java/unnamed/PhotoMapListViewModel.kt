/*
 * View model of the map's photo list. It asks the server for photo details inside a
 * latitude/longitude box and a time range, fills them into the rows that the request carries, and
 * emits those rows on the shared live-load flow. TimelineFlows and SelectionFlows group the flows
 * the screen collects: the first is built on the shared flows, the second on the title bar's
 * flows, and each is made once, on first use.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.welririx.trimphotolib.bean.Photos

class PhotoMapListViewModel : ActivityViewModel() {
    /**
     * Box corners. getPhotoDetail reads all four as text when its job starts.
     */
    var lat1: Double? = 10.8051
    var lat2: Double? = 31.104
    var lng1: Double? = 121.1875
    var lng2: Double? = 106.974

    /**
     * Built once from the starting values; later changes to the corners don't update it.
     */
    var bounds = LatLngBounds(LatLng(lat1!!, lng1!!), LatLng(lat2!!, lng2!!))

    /** The map list's photos: the grouped photos of the map area, and the rows whose details arrived. */
    inner class TimelineFlows {
        val photosFlow = MutableSharedFlow<Photos?>()
        val refreshFlow get() = getSharedFlows().liveLoadShare
    }

    /** The selection in the title bar and the photos whose rows are to be redrawn. */
    inner class SelectionFlows {
        val selectInfoFlow get() = titleUi.selectInfoFlow
        val notifyFlow get() = titleUi.photoNotifyFlow
    }

    /**
     * Made on first access without locking, so first use should come from one thread.
     */
    private val timeline by lazy(LazyThreadSafetyMode.NONE) { TimelineFlows() }
    private val selection by lazy(LazyThreadSafetyMode.NONE) { SelectionFlows() }

    fun timelineFlows(): TimelineFlows = timeline
    /**
     * Returns the same instance as timelineFlows().
     */
    fun getPhotoFlows(): TimelineFlows = timeline
    fun selectionFlows(): SelectionFlows = selection

    /** The details of the photos of [request]'s time range and page inside the box [west]..[east], [south]..[north] (map/photoList). */
    suspend fun photoDetailByMap(west: String, south: String, east: String, north: String, request: PhotoDetailRequest) =
        api.getMapPhotoList(west, south, east, north, request.startTime, request.endTime, request.limit, request.offset)

    /** 获取照片列表详情 */
    override fun getPhotoDetail(duration: PhotoDetailRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            val lng2Text = lng2.toString()
            val lat2Text = lat2.toString()
            val lng1Text = lng1.toString()
            val lat1Text = lat1.toString()
            // The corners are sent as west=lng2, south=lat2, east=lng1, north=lat1. A failed
            // request yields null and ends the job.
            val photoLists: PhotoDetail = PhotoHttpUtil.requestNetwork<PhotoDetail> { photoDetailByMap(lng2Text, lat2Text, lng1Text, lat1Text, duration) }
                ?: return@launch
            val notifyPhotos = duration.notifyPhotos
            // Details go only into rows that the request already carries; without them there is
            // nothing to update.
            if (notifyPhotos.isNullOrEmpty() || photoLists.list == null) { //之前没数据直接返回
                return@launch
            }

            if (photoLists.list?.isEmpty() == true) { //加载更多的数据为空，直接返回
                return@launch
            }
            val newLists =
                photoLists.list?.map { photoInfo ->
                    photoInfo.also {
                        // Items are changed in place, since also returns the same object.
                        it.additional = it.buildAdditional()
                    }
                }

            newLists!!.let {
                for (index in it.indices) {
                    // Pairs by position: three details for two rows fill only those two rows, and
                    // rows past the end of the list keep their old details.
                    if (notifyPhotos.size > index) {
                        notifyPhotos[index].photoDetail = it[index]
                        // A row whose photo id is in the download set is flagged as downloading.
                        if (CacheMaps.photoDownloadIds.contains(it[index].id))
                            notifyPhotos[index].isDownLoading = true
                    }
                }
            }
            // Emitted on the shared flow that TimelineFlows.refreshFlow also exposes.
            getSharedFlows().liveLoadShare.emit(notifyPhotos)
        }
    }



}
