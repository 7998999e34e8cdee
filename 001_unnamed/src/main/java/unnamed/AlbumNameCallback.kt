/*
 * Builds a create-album request from the entered text, falling back to a string resource when the
 * text is empty, and sends it to the activity view model if the weak reference still holds one.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class AlbumNameCallback(private val view: PhotoBottomOperationView) : (String) -> Unit {
    override fun invoke(text: String) {
        var albumName = text
        if (text.isEmpty()) albumName = view.resources.getString(R.string.emptyAlbumName)
        val request = CreateAlbumRequest(albumName, view.ids, displayType = 1)
        view.mActivityViewModelWeakRef?.get()?.let { activityViewModel ->
            activityViewModel.requestCreateAlbum(request)
        }
    }
}
