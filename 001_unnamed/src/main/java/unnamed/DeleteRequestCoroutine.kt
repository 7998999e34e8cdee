/*
 * Holds one delete request so that invoking it later calls the view model's deleteFiles.
 */
package unnamed

import com.welririx.trimphotolib.bean.DirViewDeleteRequest

class DeleteRequestCoroutine(
    private val viewModel: PhotoDirViewModel,
    val request: DirViewDeleteRequest,
) {

    suspend operator fun invoke() = viewModel.api.deleteFiles(request)

}
