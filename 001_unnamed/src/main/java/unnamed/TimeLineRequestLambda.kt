/*
 * Requests the gallery timeline, using the no-argument call when albumId is -1 and the
 * album-specific call otherwise.
 */
package unnamed

import com.welririx.trimphotolib.bean.Timeline

import com.welririx.libnetwork.network.BaseResponse

suspend fun requestTimeLine(
    albumId: Long,
    source: ApiHolderViewModel
): BaseResponse<Timeline> {

    val api = source.api
    return if (albumId == -1L) {
        api.getGalleryTimeline()
    } else {
        api.getGalleryTimeline(albumId)
    }
}
