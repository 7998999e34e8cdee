/*
 * Refreshes the fragment's album detail each time a rename notification arrives; the emitted
 * NotifyAlbum itself is not read.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 详情页观察器
 */
class RenameAlbumCollector (private val `$fragment`: BaseAlbumDetailFragment<AlbumDetailState, AlbumPersonPage>): FlowCollector<NotifyAlbum> {
    override suspend fun emit(value: NotifyAlbum) {

        AlbumDetailViewModel.refreshAlbumDetail(`$fragment`.viewModel)
    }
}
