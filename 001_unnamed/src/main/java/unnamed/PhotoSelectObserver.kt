/*
 * Collects the title UI's selection info while the fragment's lifecycle allows, refreshing the
 * list whenever selection ends.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

class PhotoSelectObserver(
    private val fragment: BaseAlbumDetailFragment<*, *>,
) {

    suspend fun observePhotoSelectModel() {

        (fragment.viewModel.titleUi.selectInfoFlow.flowWithLifecycle(fragment.lifecycle))
            .collect {
                // A null value and a disabled selection both trigger a refresh.
                if (it == null) {
                    fragment.refreshList()
                } else if (!it.enable) {
                    fragment.refreshList()
                }
            }
    }

}
