/*
 * Suspends the calling coroutine for as long as collection continues.
 */
package unnamed

// 收集全局数据同步事件，交给 SyncCollector 处理
suspend fun BabyAlbumDetailFragment.SyncObserverCoroutine() {
    GlobalDataSyncBus.syncFlow.collect(SyncCollector(this))
}
