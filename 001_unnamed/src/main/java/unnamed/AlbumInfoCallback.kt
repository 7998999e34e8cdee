package unnamed

import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

/**
 * The album list's answer to the "add photos" sheet of one album: "local_pic" picks from the
 * phone, "remote_pic" from the NAS gallery (see [initAddPhotoDialogActionRequest]).
 */
class AlbumInfoCallback(
    private val fragment: AlbumListFragment<*, *>,
    private val album: AlbumResult.Album,
) : (String) -> Unit {
    override fun invoke(source: String) {
        @Suppress("UNCHECKED_CAST")
        (fragment as AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>).initAddPhotoDialogActionRequest(source, album)
    }
}
