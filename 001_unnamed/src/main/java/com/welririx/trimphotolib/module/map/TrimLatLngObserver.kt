/*
 * Animates the map camera to the center point emitted by the view model's flow. It keeps the view
 * model's current zoom and resets tilt and bearing to 0.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.TrimLatLng
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PhotoInMapActivity]观察器
 *
 * 地图中心对焦点
 */
class TrimLatLngObserver<T>(private val activity: PhotoInMapActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        activity.tencentMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng((value as TrimLatLng).lat.toDouble(), value.lon.toDouble()),
                    activity.viewModel.mapZoom, 0f, 0f
                )
            )
        )
    }
}
