/*
 * Suspend function object that fetches one gallery photo's detail through the view model's api,
 * using the stored imageId, which may be null.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetail

class RequestImageDetailCoroutine(private val model: PreviewContainerViewModel, private val imageId: Long?) : suspend () -> BaseResponse<PhotoDetail.PhotoInfo> {
    override suspend fun invoke(): BaseResponse<PhotoDetail.PhotoInfo> = model.api.getGalleryOne(imageId)
}
