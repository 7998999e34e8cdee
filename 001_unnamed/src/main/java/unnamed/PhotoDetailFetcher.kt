/*
 * Fetches details for the given photos in one network request. It returns the response's list, or
 * null when there is no response.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

class PhotoDetailFetcher : VideoQualityViewModel() {
    var lastId: Long = -1
    val resultFlow = FlowFactory.create(0, 7)

    suspend fun loadDetailList(list: List<PhotoItem>): List<PhotoDetail.PhotoInfo>? {
        return PhotoHttpUtil.requestNetwork(block = TagImageController(this, list, null))?.let {
            it.list
        }
    }
}
