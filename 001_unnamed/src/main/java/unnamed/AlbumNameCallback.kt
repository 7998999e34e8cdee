package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import kotlinx.coroutines.launch

class AlbumNameCallback(private val view: PhotoBottomOperationView) : (String) -> Unit {
    override fun invoke(text: String) {
        view.albumName = text
        // Empty input is replaced by the default name resource before the request is built.
        if (text.isEmpty()) view.albumName = view.resources.getString(R.string.emptyAlbumName)
        val request = CreateAlbumRequest(view.albumName, view.selectedPhotos, type = 1)
        // If the activity view model has been collected, nothing is created.
        view.mActivityViewModelWeakRef?.get()?.let { activityViewModel ->
            activityViewModel.viewModelScope.launch {
                activityViewModel.createAlbum(request)
            }
        }
    }
}
