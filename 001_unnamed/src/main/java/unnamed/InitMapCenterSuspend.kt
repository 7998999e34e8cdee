/*
 * Emits the map's starting point on progressFlow: the stored initialLocation as string coordinates
 * if set, otherwise the API center, which is saved to mapLatLng and emitted only when non-null.
 */
package unnamed

import com.welririx.trimphotolib.bean.TrimLatLng

/**
 * 初始化地图位置 Suspend
 */
internal suspend fun initMapCenterSuspend(owner: PhotoInMapViewModel) {
    val latLngFlow = owner.progressFlow
    owner.initialLocation?.let {
        latLngFlow.emit(TrimLatLng(it.latitude.toString(), it.longitude.toString()))
    } ?: run {
        val center = PhotoHttpUtil.requestNetwork<TrimLatLng> { owner.api.getMapPreviewInitCenter() }
        owner.mapLatLng = center
        center?.let { latLngFlow.emit(it) }
    }
}
