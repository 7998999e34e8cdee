package unnamed

import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult

/**
 * Told by [AddToAlbumDialog] which album the photos went to: (null, null) when the album no
 * longer exists.
 */
interface AlbumSelectListener {
    fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?)
}
