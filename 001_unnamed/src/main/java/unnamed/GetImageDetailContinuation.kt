/*
 * Suspends while a photo's details load, then passes the result, which may be null, to the
 * callback.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/**
     * 查询照片详情
     * @param callback （PhotoDetail.PhotoInfo?） -> Unit回调处理
     */
    private suspend fun PreViewContainerModel.getImageDetail(
        photoId: Long?,
        callback: (PhotoDetail.PhotoInfo?) -> Unit
    ) {
        callback(loadPhotoDetail(photoId))
    }
