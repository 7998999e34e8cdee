/*
 * Callable action that opens the album detail screen for a shared album, converted to an album,
 * from the fragment's context.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.toAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class OpenAlbumDetailAction(
    val fragment: BaseAlbumDetailFragment<*, *>, val albumShare: AlbumShareModel
) : () -> Unit {
    override fun invoke() {
        AlbumDetailActivity.Launcher.start(
            fragment.requireContext(),
            albumShare.toAlbum(),
            null
        )
    }
}
