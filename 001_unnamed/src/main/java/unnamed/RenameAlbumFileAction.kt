/*
 * Renames the first given album file to the typed name in a coroutine on the view model's scope,
 * and leaves select mode when pending items exist.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.AlbumFile
import kotlinx.coroutines.launch

internal class RenameAlbumFileAction(
    private val host: PhotoDirViewFragment,
    private val albumFiles: List<AlbumFile<Any>>,
    private val pendingItems: HashMap<*, *>?,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        val viewModel = host.viewModel
        val albumFile = albumFiles[0]
        viewModel.viewModelScope.launch {
            FileRenameJob(albumFile, newName, viewModel).run(this)
        }
        // Runs right after launching, without waiting for the rename to finish.
        if (!pendingItems.isNullOrEmpty()) {
            host.exitSelectMode()
        }
    }
}
