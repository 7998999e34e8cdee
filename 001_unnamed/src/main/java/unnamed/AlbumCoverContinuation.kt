/*
 * Suspending extension that passes the poster request to repository.updateAlbumPoster and returns
 * its result.
 */
package unnamed

import com.welririx.trimphotolib.bean.PosterRequest

suspend fun AlbumViewModel.requestAlbumCover(request: PosterRequest) =
    repository
        .updateAlbumPoster(request)
