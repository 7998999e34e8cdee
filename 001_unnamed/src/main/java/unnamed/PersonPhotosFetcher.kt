/*
 * Fetches photo details for a person and copies them by position into the request's placeholder
 * list, which is then emitted to the repository flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest

/**
 * 获取人物照片
 */
suspend fun PersonPhotosFetcher(
    viewModel: PersonDetailViewModel,
    request: PersonPhotoDetailRequest
) {
    // A null result from the request helper ends the call with nothing emitted.
    val data = PhotoHttpUtil.requestNetwork(block = {
        viewModel.getPhotoRepository().personPhotos(request)
    }) ?: return
    val responsePhotos = request.notifyPhotos

    if (responsePhotos.isNotEmpty() && data.list != null) {
        if (data.list.isNullOrEmpty()) {
            return
        }
        val list = data.list!!
        // Pairs by index up to the shorter list, so 5 placeholders and 3 results fill only the
        // first 3 and leave the rest unchanged.
        for (i in 0 until minOf(list.size, responsePhotos.size)) {
            responsePhotos[i].photoDetail = list[i]
            // Photos already in the downloading set keep a downloading mark.
            if (CacheMaps.downloadingIds.contains(list[i].id)) {
                responsePhotos[i].downLoading = true
            }
        }
        viewModel.getPhotoRepository().photosFlow.emit(responsePhotos)
    }
}
