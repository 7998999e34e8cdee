/*
 * Runs the detail loader for a request, copies each returned detail onto the photo at the same
 * index in request.notifyPhotos, flags photos whose id is in the downloading set, then emits the
 * photos on notifyFlow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest

/**
 * 拉取数据，并把详情回填到待通知的照片上
 */
suspend fun CollectDataHolder.collectPhotoDetail(request: PhotoDetailRequest) {
    val r = RequestExecutor.execute(CollectPhotoDetailLoader(this, request, null))
        ?: return
    val notifyPhotos = request.notifyPhotos
    if (notifyPhotos.isNullOrEmpty() || r.list == null) return
    if (r.list?.isEmpty() == true) return
    val list = r.list!!
    for (i in 0 until list.size) {
        // Details pair with photos by index, so 5 details and 3 photos fill only the first 3.
        if (i >= notifyPhotos.size) break
        notifyPhotos[i].photoDetail = list[i]

        // 检查这张图片是否处于下载中状态
        if (CacheMaps.downloadingIds.contains(list[i].id)) {
            notifyPhotos[i].downLoading = true
        }
    }
    collectData.notifyFlow.emit(notifyPhotos)
}
