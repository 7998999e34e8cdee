/*
 * Collects upload status events from the shared upload helper's path flow while the fragment's
 * lifecycle allows. Each event whose album id equals the album shown by the detail view model
 * decrements the fragment's hasMore counter. Once that counter is zero or below, the album detail
 * is reloaded.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class AlbumUploadStatusObserver(
    private val fragment: BaseAlbumDetailFragment<*, *>
) {

    class UploadStatusCollector(
        private val fragment: BaseAlbumDetailFragment<*, *>
    ) : FlowCollector<UploadStatus> {

        override suspend fun emit(value: UploadStatus) {
            value.let { status ->
                val albumId = status.albumId
                val currentAlbumId = (fragment.viewModel as AlbumDetailViewModel).album?.albumId
                if (albumId == currentAlbumId) {
                    fragment.hasMore--
                    if (fragment.hasMore <= 0) {
                        val viewModel = (fragment.viewModel as AlbumDetailViewModel)
                        viewModel.loadAlbumDetail()
                    }
                }
            }
        }
    }

    suspend fun observe() {
        PhotoUploadHelper.instance.pathFlow.flowWithLifecycle(this.fragment.lifecycle).collect(UploadStatusCollector(this.fragment))
    }
}
