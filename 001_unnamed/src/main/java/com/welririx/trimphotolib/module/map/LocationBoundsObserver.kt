/*
 * Moves the map camera so that a rectangle of photo locations fits the view. It takes the emitted
 * LocationBound and builds two opposite corners from its four limits. It logs both corners, then
 * animates the activity's map to the bounds built from them. If the map is already null, it only
 * logs.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.LocationBound
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TrimLogger

/**
 * [PhotoInMapActivity]观察器
 *
 * 照片所在范围, 移动地图使其全部可见
 */
class LocationBoundsObserver<T>(private val activity: PhotoInMapActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val left = 0
        val tight = 1
        // The first corner pairs the largest latitude with the smallest longitude, and the second
        // pairs the smallest latitude with the largest longitude. Any null limit throws on the
        // non-null assertion before the camera moves.
        val bounds = arrayListOf(
            LatLng((value as LocationBound).maxLat!!.toDouble(), value.minLon!!.toDouble()),
            LatLng(
                value.minLat!!.toDouble(),
                value.maxLon!!.toDouble()
            )
        )
        TrimLogger.getInstance().d(activity.logTag, "initObserve: left-->${bounds[left]}")
        TrimLogger.getInstance().d(activity.logTag, "initObserve: tight-->${bounds[tight]}")
        // A padding of 0 lets the bounds reach the edges of the map view.
        activity.tencentMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.Builder()
                    .include(bounds).build(),
                0
            )
        )
    }
}
