package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The view model of the photo library's list screens (explore, map list, recycle bin): the NAS API, its request
 * helpers, and the flow that hands on the photo details fetched for the rows a gallery shows.
 */
open class ActivityViewModel : ApiHolderViewModel() {

    /** The explore screens name the API by these names. */
    val apiServiceAwait: TrimPhotoApi get() = api
    val repository: TrimPhotoApi get() = api

    private val sharedFlows by lazy(LazyThreadSafetyMode.NONE) { SharedFlows() }

    fun getSharedFlows() = sharedFlows

    /** The data of a successful request, else null (the error has been reported). */
    suspend fun <T> requestNetwork(block: suspend () -> BaseResponse<T>): T? =
        PhotoHttpUtil.requestNetworkSuspend(block = block)

    /** The whole response, for callers that tell the error codes apart. */
    suspend fun <T> requestNetworkSuspend(block: suspend () -> BaseResponse<T>): BaseResponse<T> =
        try {
            PhotoHttpUtil.requestNetwork(block = block)
        } catch (e: Exception) {
            BaseResponse(-1, e.message, null)
        }

    /**
     * Fills the details of the rows in [request] (gallery/getList over its time range) and hands them on through
     * [SharedFlows.liveLoadShare]. Screens with their own source override it.
     */
    open fun getPhotoDetail(request: PhotoDetailRequest) {
        viewModelScope.launch(DispatcherHolder.io) {
            val rows = request.notifyPhotos
            if (rows.isEmpty()) return@launch
            val detail = requestNetwork {
                api.getGalleryList(request.limit, request.offset, request.startTime, request.endTime, null, null)
            } ?: return@launch
            val list = detail.list ?: return@launch
            for (i in list.indices) {
                if (i >= rows.size) break
                list[i].additional = list[i].buildAdditional()
                rows[i].photoDetail = list[i]
                if (CacheMaps.downloadingIds.contains(list[i].id)) rows[i].isDownLoading = true
            }
            sharedFlows.liveLoadShare.emit(rows)
        }
    }

    inner class SharedFlows {
        /** Rows whose details have arrived. */
        val liveLoadShare = MutableSharedFlow<List<PhotoItem>>()
    }
}
