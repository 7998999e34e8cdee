/*
 * Chooses between two getGalleryList overloads. An albumId of -1 leaves the album filter out, and
 * any other value passes it on; the response is returned unchanged.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetailRequest

/**
 * 获取照片详情
 *
 * * 如果request.albumId == -1
 *   * 通过offset和limit，startTime,endTime获取照片
 * * 否则
 *   * 通过offset和limit，startTime,endTime以及albumId获取照片
 */
suspend fun ApiHolderViewModel.requestPhotoDetails(request: PhotoDetailRequest): BaseResponse<*>{
    return if (request.albumId == -1L){
        // Both overloads take limit before offset, the reverse of the order the description above
        // names them.
        api.getGalleryList(
            request.limit, request.offset, request.startTime, request.endTime)
    }else{
        api.getGalleryList(
            request.limit, request.offset, request.startTime, request.endTime, request.albumId)
    }
}
