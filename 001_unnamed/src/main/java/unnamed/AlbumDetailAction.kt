package unnamed

import com.welririx.trimphotolib.bean.AlbumResult
import kotlinx.coroutines.launch

/**
 * Ignores its Unit argument. It launches the album download on the download engine's scope and does
 * not wait for it.
 */
class AlbumDetailAction(private val album: AlbumResult.Album) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        val albumId = album.albumId
        CacheMaps.scope.launch {
            AlbumDownloadContinuation(CacheMaps.AlbumDownload(), albumId, DownloadAlbumHandler()).start(this)
        }
    }
}
