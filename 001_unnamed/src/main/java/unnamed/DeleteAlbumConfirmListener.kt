/*
 * Handles the album-remove dialog: cancel does nothing, and confirm deletes the current album
 * inside the view model's coroutine scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.DeleteAlbumRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.launch

class DeleteAlbumConfirmListener(val activity: AlbumDetailActivity) :
    CommonDialog.AlbumRemoveListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        // Needs a loaded album with an id, or the !! throws before anything is launched.
        val request =
            DeleteAlbumRequest(activity.getViewModel().album?.albumId!!)
        val viewModel = activity.getViewModel()
        viewModel.viewModelScope.launch {
            viewModel.deleteAlbum(request)
        }
    }
}
