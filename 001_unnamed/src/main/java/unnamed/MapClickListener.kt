package unnamed

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/** A tap anywhere on the detail panel's small map opens the photo on the full map. */
class MapClickListener(private val callback: OpenMapAction) : TencentMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng?) {
        callback.invoke()
    }
}
