/*
 * Suspends while the view model's api updates the album poster, returning its untyped result.
 */
package unnamed

import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

suspend fun AlbumDetailViewModel.requestAlbumCover(
    request: PosterRequest
): Any? = api.updateAlbumPoster(request)
