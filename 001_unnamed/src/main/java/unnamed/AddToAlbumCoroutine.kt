package unnamed

import com.welririx.trimphotolib.bean.AddToAlbumRequest

class AddToAlbumCoroutine(
    val viewModel: AlbumViewModel,
    val request: AddToAlbumRequest
) {
    /**
     * Returns the response unchanged; exceptions from the call reach the caller.
     */
    suspend fun invoke(): BaseResponse<Void> {
        return viewModel.api.addGalleryToAlbum(request)
    }
}
