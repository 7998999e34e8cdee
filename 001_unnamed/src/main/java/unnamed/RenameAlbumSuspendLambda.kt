/*
 * Asks the view model to rename an album, then emits a NotifyAlbum with the album id, the name
 * (empty when null) and a success flag. The flag is true only when requestRename returned true;
 * null counts as failure.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.bean.RenameAlbumRequest

/**
 * Renames the album and emits a [NotifyAlbum] carrying the result.
 */
suspend fun renameAlbum(
    viewModel: AlbumViewModel,
    request: RenameAlbumRequest
) {
    if (viewModel.requestRename(request) == true) {
        val albumName = request.albumName ?: ""
        viewModel.albumEvents.albumNotify.emit(NotifyAlbum(request.albumId, albumName, true))
    } else {
        val albumName = request.albumName ?: ""
        viewModel.albumEvents.albumNotify.emit(NotifyAlbum(request.albumId,  albumName, false))
    }
}
