package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the selected photos out of the album page's album. When the NAS agrees, the page drops them from its list
 * and the library hears that the album changed; a failure has already been reported by the request.
 */
class RemoveFromAlbumJob(
    private val viewModel: AlbumPersonPage,
    private val request: RemoveFromAlbumRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!viewModel.removePicsFromAlbum(request)) return
        viewModel.defData.removeIdsFlow.emit(Ids(request.ids))
        GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdateAlbum, albumId = request.albumId ?: -1L))
    }
}
