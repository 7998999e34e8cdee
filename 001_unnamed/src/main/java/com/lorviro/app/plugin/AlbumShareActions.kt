/*
 * Passes album share results to the native side. Each function either emits on an AlbumShareHelper
 * flow or runs a helper coroutine, and three of them also post a GlobalDataSync event for the
 * album.
 */
package com.lorviro.app.plugin

import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.coroutineScope
import unnamed.AlbumShareHelper
import unnamed.BiValue
import unnamed.ClosePageContinuation
import unnamed.GlobalDataSyncBus
import unnamed.OpenAlbumShareCoroutine
import unnamed.SyncActionType

/* What the album share page's answers do on the native side: tell the open pages and the data bus. */

suspend fun createAlbumShare(model: AlbumShareModel) {
    // The flow emit comes before the bus event, and it suspends until the flow accepts the value.
    AlbumShareHelper.albumShareFlow.emit(model)
    // A null albumId is posted as 0L.
    GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.CreateAlbumShare, listOf(), model.albumId ?: 0L))
}

/**
 * coroutineScope returns only after OpenAlbumShareCoroutine and any children it starts have
 * completed.
 */
suspend fun updateAlbumShare(model: AlbumShareModel) = coroutineScope { OpenAlbumShareCoroutine(model).invoke(this) }

suspend fun closePage() = ClosePageContinuation().invokeSuspend()

suspend fun confirmCloseAlbum(albumId: Long, toast: String) {
    // The two close functions emit the same message pair and differ only in the sync action they
    // post.
    AlbumShareHelper.messageFlow.emit(BiValue(albumId, toast))
    GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.CloseAlbumShare, listOf(), albumId))
}

suspend fun closeAndDeleteAlbum(albumId: Long, toast: String) {
    AlbumShareHelper.messageFlow.emit(BiValue(albumId, toast))
    GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.DeleteAlbum, listOf(), albumId))
}
