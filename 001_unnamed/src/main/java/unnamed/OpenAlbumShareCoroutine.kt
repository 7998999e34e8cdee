/*
 * Suspending block that emits the share model on the share-confirm flow, then sends an
 * OpenAlbumShare sync event carrying the album id, or 0 when it is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.CoroutineScope

class OpenAlbumShareCoroutine(val model: AlbumShareModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AlbumShareHelper.shareConfirmUpdateFlow.emit(model)
        GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.OpenAlbumShare, listOf(), model.albumId ?: 0L))
    }
}
