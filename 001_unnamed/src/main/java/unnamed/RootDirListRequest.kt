/*
 * Invoking it fetches the photo folder list using the view model's descending flag.
 */
package unnamed

class RootDirListRequest(
    private val viewModel: PhotoDirViewModel,
) {
    suspend operator fun invoke() =
        viewModel.api.getPhotoFolderList(2, viewModel.descending)
}
