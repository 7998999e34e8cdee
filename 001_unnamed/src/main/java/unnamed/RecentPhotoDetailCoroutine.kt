/*
 * Fetches recent explore photo details for the request's paging and time window, attaches them by
 * index to the request's photos, and emits that list.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest

class RecentPhotoDetailCoroutine(private val viewModel: RecentDataActivity, private val request: PhotoDetailRequest) {
    suspend operator fun invoke() {
        val response = PhotoHttpUtil.requestNetwork(true) { viewModel.api.getRecentExplorePhotos(request.limit, request.offset, request.startTime, request.endTime) } ?: return
        val selectedPhotos = request.notifyPhotos
        if (selectedPhotos.isNullOrEmpty()
            || response.list == null
            || response.list?.isEmpty() == true
        ) {
            return
        }
        val details = requireNotNull(response.list)
        val previews = selectedPhotos
        // Pairs by position up to the shorter list: 5 details and 3 photos update only the first
        // 3.
        val batchCount = details.size.coerceAtMost(previews.size)

        (0 until batchCount).forEach {
            selectedPhotos[it].photoDetail = details[it]
            // Already-downloading ids are flagged; other photos keep their existing flag.
            if (CacheMaps.downloadingIds.contains(details[it].id)) {
                selectedPhotos[it].isDownLoading = true
            }
        }
        viewModel.recentData.photoList.emit(selectedPhotos)
    }
}
