/*
 * Suspends while the shared sync flow's emit takes an UpdateAlbum event that carries only the
 * result's album id.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.GlobalDataSync

/**
 * 向全局数据同步流发送相册更新事件。
 */
suspend fun syncAlbumUpdate(result: AlbumDetailResult) {
    GlobalDataSyncBus.syncFlow.emit(
        GlobalDataSync(
            actionType = SyncActionType.UpdateAlbum,
            albumId = result.albumId,
        )
    )
}
