/*
 * Reacts to an album removal dialog. Cancel does nothing. Confirm starts AlbumFilesCoroutine with
 * the given files on the fragment's view model scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.AlbumFile
import kotlinx.coroutines.launch

class AlbumConfirmCallback(
    val activity: PhotoDirViewFragment,
    val albumFiles: List<AlbumFile<Any>>,
    val extras: HashMap<String, Any>?
) : CommonDialog.AlbumRemoveListener {
    override fun onCancel() {
        // Do nothing.
    }

    override fun onConfirm() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = AlbumFilesCoroutine(albumFiles, viewModel))

        // Select mode is left only when extras holds at least one entry.
        if (!extras.isNullOrEmpty()) {
            activity.exitSelectMode()
        }
    }
}
