package unnamed

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.Marker

/** A tap on the photo's marker in the detail panel's small map opens the photo on the full map. */
class MarkerClickListener(private val callback: OpenMapAction) : TencentMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        callback.invoke()
        return true
    }
}
