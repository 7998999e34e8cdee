package unnamed

import com.welririx.trimphotolib.bean.DeleteAlbumRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/**
 * Confirm callback of the album detail page's delete dialog: the album the page shows is deleted
 * through the page's view model (the outcome comes back on its delete flow); cancel does nothing.
 */
class DeleteAlbumListener(private val activity: AlbumDetailActivity) : CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        val album = activity.viewModel.album ?: return
        activity.viewModel.deleteAlbum(DeleteAlbumRequest(album.albumId))
    }

    override fun onCancel() {
    }
}
