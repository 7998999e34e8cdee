/*
 * When invoked, converts the shared-album model to an album and starts the album detail screen
 * from the dialog's context.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.toAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/**
 * Opens the album detail page for the shared album.
 */
class ShareAlbumAction(
    private val fragment: BackupTargetDialog,
    private val shareModel: AlbumShareModel
) : Function0<Unit> {
    
    override fun invoke() {
        // requireContext throws if the dialog is not attached to a context.
        val context = fragment.requireContext()
        AlbumDetailActivity.Launcher.start(context, shareModel.toAlbum(), null)
    }
}
