/*
 * Loads a photo timeline for the map's visible bounds. It sends the four corner coordinates as
 * strings plus an antimeridian flag to the network request, then either shows the empty state or
 * groups the photos and publishes them.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class MapTimelineLoader(private val viewModel: PhotoMapListViewModel) {

    /**
     * 按地图可视范围请求照片时间线.
     *
     * 处理流程：
     * 1. 构建坐标参数及跨越 180° 经线的标记，调用网络接口获取时间线数据.
     * 2. 若数据非空则转换为照片列表并发送到照片流，显示列表内容.
     * 3. 若数据为空则显示空状态.
     */
    suspend fun load() {
        val lng2 = viewModel.lng2.toString()
        val lat2 = viewModel.lat2.toString()
        val lng1 = viewModel.lng1.toString()
        val lat1 = viewModel.lat1.toString()
        val boundsNorm = viewModel.bounds
        val eastRaw = boundsNorm.northeast.longitude
        val westRaw = boundsNorm.southwest.longitude
        // A span over 180 degrees marks a crossing; for example east 170 and west -170 give 340.
        val isCrossAntimeridian = abs(eastRaw - westRaw) > 180.0
        // 经度同时出现大于 90° 与小于 -90° 的值时，也视为跨越 180° 经线
        val requestIsCrossAntimeridian =
            isCrossAntimeridian || listOf(
                boundsNorm.northeast.longitude, boundsNorm.southwest.longitude, boundsNorm.center.longitude
            ).any { it > 90.0 } && listOf(
                boundsNorm.northeast.longitude, boundsNorm.southwest.longitude, boundsNorm.center.longitude
            ).any { it < -90.0 }
        val timeline = PhotoHttpUtil.requestNetwork(block = requestPhotoTimeLineByBound(
            viewModel,
            lng2,
            lat2,
            lng1,
            lat1,
            if (requestIsCrossAntimeridian) 1 else 0,
        ))
        // A null response, a null list or an empty list all reach showEmpty, since the expression
        // is then null or true, never false.
        if (timeline?.list?.isNullOrEmpty() != false) {
            viewModel.showEmpty()
            return
        }
        val groups = PhotoPreviewViewModel.groupPhotos(viewModel, timeline?.list!!)
        // Emission and showContent run in a new coroutine on viewModelScope, so load returns
        // before the photos are published.
        viewModel.viewModelScope.launch {
            viewModel.getPhotoFlows().photosFlow.emit(groups)
            viewModel.showContent()
        }
    }

}
