package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import kotlinx.coroutines.launch

internal class AlbumRemoveCallback(private val view: PhotoBottomOperationView) : CommonDialog.AlbumRemoveListener {

    override fun onCancel() {
        // no-op
    }

    override fun onConfirm() {
        // If the weak reference has been cleared, nothing is launched, but selecting still ends (the
        // dialog closes itself after its confirm).
        view.mActivityViewModelWeakRef
            ?.get()
            ?.let { activityViewModel ->
                val albumViewModel: AlbumDetailViewModel? = view.mActivityViewModelWeakRef?.get()
                val album = albumViewModel?.album
                // With no album, the request is sent with a null albumId.
                val request = RemoveFromAlbumRequest(album?.albumId, view.ids)
                activityViewModel.viewModelScope.launch(
                    block = RemoveFromAlbumJob(activityViewModel, request)
                )
            }
        view.exitSelected()
    }
}
