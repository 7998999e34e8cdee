/*
 * Handles the result of a gallery pick. A failed or null result is ignored, while a map holding a
 * "path" entry launches a coroutine in the activity's view model scope that changes the backup
 * path to that value.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity
import kotlinx.coroutines.launch

class GalleryPathHandler(
    private val activity: SelectPhotoFromGalleryActivity
) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        when (val value = result.getOrNull()) {
            null -> {}
            else -> {
                @Suppress("UNCHECKED_CAST")
                val data = value as Map<String, String>
                if (data.containsKey("path")) {
                    val viewModel = activity.viewModel
                    val path = data["path"].toString()
                    viewModel.viewModelScope.launch { ChangeBackupPathCoroutine(viewModel, path, this).invoke() }
                }
            }
        }
    }
}
