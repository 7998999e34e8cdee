/*
 * Bundles a view model and a poster request so the album poster update can be run later from a
 * coroutine.
 */
package unnamed

import com.welririx.trimphotolib.bean.PosterRequest

class RequestPosterContinuation(
    val viewModel: PhotoPreViewModel,
    val request: PosterRequest
) {
    suspend fun requestPoster(): Any? = viewModel.api.updateAlbumPoster(request)
}
