/*
 * Asks whether the album has share links behind a loading dialog, then emits the album with the
 * answer.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumResult

suspend fun AlbumViewModel.hadShareLinks(album: AlbumResult.Album) {
    showLoadingDialog()
    val hadLinks = queryHadShareLinks(album.albumId)
    uiState.shareLinks.emit(BiValue(album, hadLinks))
    dismissLoadingDialog()
}
