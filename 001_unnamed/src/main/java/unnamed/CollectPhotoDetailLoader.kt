package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest

/** The favourites page's request for the details of one span of its timeline (gallery/getList, is_collect=1). */
class CollectPhotoDetailLoader(
    private val holder: CollectDataHolder,
    private val request: PhotoDetailRequest,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend () -> BaseResponse<PhotoDetail> {
    override suspend fun invoke(): BaseResponse<PhotoDetail> = holder.requestPhotoDetailsForCollect(request)
}
