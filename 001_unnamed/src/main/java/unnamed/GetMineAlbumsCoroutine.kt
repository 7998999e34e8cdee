package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult

suspend fun getMineAlbums(viewModel: ShareViewModel, albumRequest: AlbumRequest?) {
    val albumResult =
        PhotoHttpUtil.requestNetwork(RequestMineAlbumsCoroutine(viewModel, albumRequest, null)) as AlbumResult?
    if (albumResult == null) {
        viewModel.shareData.albums.emit(null)
    } else {
        viewModel.shareData.albums.emit(CollectionUtils3.toArrayList(albumResult.list))
    }
}
