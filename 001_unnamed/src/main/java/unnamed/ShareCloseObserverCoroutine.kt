/*
 * Collects share-close events only while the fragment is at least CREATED, handing each to a
 * collector that shows tips in this scope.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * 监听分享弹窗关闭事件，收到后刷新缓存、提示并刷新页面。
 */
private suspend fun CoroutineScope.observeShareClose(fragment: BaseAlbumDetailFragment<BaseBinding, AlbumPersonPage>) {
    ShareEventBus.shareCloseFlow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collect(ShareCloseCollector(fragment, this))
}
