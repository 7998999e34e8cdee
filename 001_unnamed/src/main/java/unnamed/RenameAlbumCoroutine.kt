package unnamed

import com.welririx.trimphotolib.bean.RenameAlbumRequest

class RenameAlbumCoroutine(
    private val viewModel: AlbumViewModel,
    private val request: RenameAlbumRequest
) : suspend () -> BaseResponse<AlbumDetailResult> {

    override suspend fun invoke(): BaseResponse<AlbumDetailResult> {
        // Returns the API's BaseResponse directly; errors are not caught here.
        return viewModel.trimPhotoApi.renameAlbum(request)
    }
}
