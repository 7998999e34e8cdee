/*
 * Sends one add-to-album request through the view model's api and returns the response to the
 * suspending caller unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.libnetwork.network.BaseResponse

class AddToAlbumCoroutine(
    val viewModel: AlbumViewModel,
    val request: AddToAlbumRequest
) {
    suspend fun invoke(): BaseResponse<AddToAlbumResult> {
        return viewModel.api.addGalleryToAlbum(request)
    }
}
