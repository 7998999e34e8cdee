/*
 * Suspend function that fetches album photos: each invocation unpacks the captured
 * PhotoDetailRequest into getNormalAlbumList on the view model's trimPhotoApi and returns that
 * response as is.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

class AlbumDetailByDateRequestCoroutine(
    private val viewModel: AlbumDetailViewModel,
    private val request: PhotoDetailRequest
) : suspend () -> BaseResponse<PhotoDetail> {
    override suspend fun invoke(): BaseResponse<PhotoDetail> {
        // Arguments go by position, so their order must match the API method's parameter list.
        return viewModel.trimPhotoApi.getNormalAlbumList(
            request.limit,
            request.offset,
            request.startTime,
            request.endTime,
            request.albumId,
            request.sortDirection
        )
    }
}
