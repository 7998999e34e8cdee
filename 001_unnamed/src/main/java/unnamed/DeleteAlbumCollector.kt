/*
 * Reacts to each delete-album result emitted by the flow. It shows a success toast, broadcasts a
 * DeleteAlbum sync event for the album, and then finishes the host activity.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DeleteAlbumCollector(
    private val fragment: BaseAlbumDetailFragment<AlbumDetailState, ActivityViewModel>,
    private val scope: CoroutineScope,
) : FlowCollector<NotifyAlbum> {
    override suspend fun emit(value: NotifyAlbum) {
        ToastUtil.show(scope, fragment.getString(R.string.delete_suss))
        // The view model must be an AlbumDetailViewModel or the cast throws; when it holds no
        // album, the id sent is -1.
        GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.DeleteAlbum, albumId = (fragment.getViewModel() as AlbumDetailViewModel).album?.albumId ?: -1L))
        fragment.requireActivity().finish()
    }
}
