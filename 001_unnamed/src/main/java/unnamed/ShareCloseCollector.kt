/*
 * For each share-close event, flushes the route manager's cache if one exists, shows the event's
 * second value as a tip, and refreshes the fragment.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ShareEventBus.shareCloseFlow] 收集器：收到分享关闭事件后刷新缓存、提示并刷新页面。
 */
internal class ShareCloseCollector(
    private val fragment: BaseAlbumDetailFragment<BaseBinding, AlbumPersonPage>,
    private val scope: CoroutineScope
) : FlowCollector<BiValue<*, *>> {

    override suspend fun emit(value: BiValue<*, *>) {
        val routeManager = FlutterEngineHolder.routeManager
        if (routeManager != null) {
            routeManager.flushCache()
        }
        // The cast throws if the second value is not a String.
        val message = value.second as String
        showTip(scope, message)
        fragment.refreshContent()
    }
}
