/*
 * Requests the recent explore timeline and publishes to photosFlow: null when the request yields
 * null, an empty Photos for a null or empty list, and otherwise the photos grouped against
 * nasDate.
 */
package unnamed

import com.welririx.trimphotolib.bean.Photos

suspend fun RecentViewModel.loadRecentTimeline() {
    val result = PhotoHttpUtil.requestNetwork(true) { api.getRecentExploreTimeline() }
    if (result == null) {
        recentData.photosFlow.emit(null)
        return
    }
    if (result.list.isNullOrEmpty()) {
        recentData.photosFlow.emit(Photos(ArrayList(), ArrayList(), ArrayList()))
    } else {
        val groups = PhotoPreviewViewModel.groupPhotos(this@loadRecentTimeline, result.list!!, result.nasDate)
        recentData.photosFlow.emit(groups)
    }
}
