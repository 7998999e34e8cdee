package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

/** The request for the details of [items] in one call (gallery/batchGetByIds); items without a detail id are left out. */
class TagImageController(
    private val fetcher: PhotoDetailFetcher,
    private val items: List<PhotoItem>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> BaseResponse<PhotoDetail> {
    override suspend fun invoke(): BaseResponse<PhotoDetail> =
        fetcher.api.getGalleryByIds(items.mapNotNull { it.photoDetail?.id }.joinToString(","))
}
