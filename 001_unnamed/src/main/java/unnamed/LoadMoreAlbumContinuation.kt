/*
 * Loads the next page for an album from its nextQueryOffset with a page size of 200, passing true
 * for both trailing flags, and returns whatever the chosen view model loader returns.
 */
package unnamed

import android.content.Context

private suspend fun loadMoreAlbumContinuation(
    viewModel: SelectViewModel,
    context: Context,
    album: AlbumInfo
): Any? {
    val applicationContext = context.applicationContext
    val offset = album.nextQueryOffset
    val pageSize: Int? = 200
    // The virtual "all photos" album is queried across every bucket
    if (album.id == "__all_photos__") {
        return viewModel.loadAllPictures(applicationContext, offset, pageSize, true, true)
    }
    return viewModel.loadAlbumPictures(applicationContext, album, offset, pageSize, true, true)
}
