/*
 * Acts as a one-argument callback that renames an album. It builds a rename request from the given
 * name, or from a resource string when the name is empty, and launches the rename in the view
 * model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.RenameAlbumRequest
import kotlinx.coroutines.launch

class AlbumRenameCallback(
  private val owner: AlbumListFragment<*, *>,
  private val album: AlbumResult.Album
) : Function1<String, Unit> {
  override fun invoke(newName: String) {
    val request =
      RenameAlbumRequest(
        albumId = album.albumId,
        albumName = newName.ifEmpty { owner.requireContext().resources.getString(R.string.emptyAlbumName) }
      )
    // The cast throws ClassCastException if the fragment's view model is not an AlbumViewModel.
    val viewModel = owner.viewModel as AlbumViewModel
    viewModel.viewModelScope.launch {
      viewModel.renameAlbum(request)
    }
  }
}
