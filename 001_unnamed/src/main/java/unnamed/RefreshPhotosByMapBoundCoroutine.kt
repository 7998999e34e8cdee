/*
 * Reloads map photos for the visible region, but only while isFirstLocation is true, and the flag
 * ends up false either way. It cancels and joins the job in viewState, then empties the renderer
 * caches, cluster items and photoById. Finally it launches PhotosSpliceRoutine with the visible
 * bounds.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import kotlinx.coroutines.launch

internal suspend fun refreshPhotosByMapBoundCoroutine(activity: PhotoInMapActivity) {
    LogUtils.info("refreshPhotosByMapBound: ", "msg")
    if (!activity.isFirstLocation) {
        activity.isFirstLocation = false
        return
    }
    with(activity.viewModel.viewState) {
        this?.cancel(null)
        // Joining ensures the cancelled job has finished before the caches are cleared.
        this?.join()
    }
    val bitmapCache = (activity.clusterManager?.renderer as PhotoClusterRenderer).bitmapCache
    synchronized(bitmapCache) {
        bitmapCache.lruCache.evictAll()
    }
    (activity.clusterManager?.renderer as PhotoClusterRenderer).clusterInfoCache.clear()
    activity.clusterManager?.clearItems()
    activity.clusterManager?.cluster()

    activity.viewModel.photoById.clear()
    // With no map, projection or visible region, nothing is launched, yet the flag below is still
    // cleared.
    activity.tencentMap?.projection?.visibleRegion?.let {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { PhotosSpliceRoutine(viewModel, it.latLngBounds).run(this) }
    }
    activity.isFirstLocation = false
}
