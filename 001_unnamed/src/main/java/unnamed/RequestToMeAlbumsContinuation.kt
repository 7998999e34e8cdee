package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest

/**
 * Loads the albums requested to the current user, paged and sorted as [request] says.
 */
internal fun ShareViewModel.requestToMeAlbumsBlock(request: AlbumRequest): suspend () -> Any? = {
    shareRepository.requestToMeAlbums(
        request.offset,
        request.limit,
        request.sortBy,
        request.sortDirection,
        request.grant
    )
}
