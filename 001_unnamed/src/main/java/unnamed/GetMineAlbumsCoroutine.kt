/*
 * Runs the mine-albums request through PhotoHttpUtil and emits the result to the view model's
 * shared albums flow. A null result is emitted as null; otherwise a new ArrayList copy of the list
 * is emitted.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult

suspend fun getMineAlbums(viewModel: ShareViewModel, albumRequest: AlbumRequest?) {
    val albumResult =
        PhotoHttpUtil.requestNetwork<AlbumResult> { RequestMineAlbumsCoroutine(viewModel, albumRequest!!).requestMineAlbums() }
    if (albumResult == null) {
        viewModel.shareData.albums.emit(null)
    } else {
        viewModel.shareData.albums.emit(ArrayList(albumResult.list))
    }
}
