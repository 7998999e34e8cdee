/*
 * Suspend function that sends the captured RenameAlbumRequest through the view model's
 * trimPhotoApi.renameAlbum and returns the response unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.RenameAlbumRequest
import com.welririx.libnetwork.network.BaseResponse

class RenameAlbumCoroutine(
    private val viewModel: AlbumViewModel,
    private val request: RenameAlbumRequest
) : suspend () -> BaseResponse<Any> {

    override suspend fun invoke(): BaseResponse<Any> {
        return viewModel.trimPhotoApi.renameAlbum(request)
    }
}
