package unnamed

import com.welririx.trimphotolib.bean.DirSettingCoverRequest

/**
 * Sets the photos picked on the cover page as the covers of the folder at [path]; once the server
 * takes them, the folder views showing this folder reload.
 */
class LoadCoversCoroutine(
    private val viewModel: PhotoDirViewModel,
    private val path: String,
    private val covers: List<Int>,
) {
    suspend operator fun invoke() {
        if (PhotoDirViewModel.setCover(viewModel, DirSettingCoverRequest(path, covers))) {
            viewModel.refreshRelevancyList(viewModel.dirPath)
        }
    }
}
