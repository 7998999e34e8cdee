/*
 * Logs the activity's current map visible bounds at verbose level under its log tag. When the map,
 * its projection or the visible region is null, nothing is logged.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.map.PhotoInMapActivity

class VisibleRegionLogAction(@JvmField val activity: PhotoInMapActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val visibleRegion = activity.tencentMap?.projection?.visibleRegion
        if (visibleRegion != null) {
            TrimLogger.instance.verbose(
                activity.logTag,
                "initEvent: latLngBounds-->${visibleRegion.latLngBounds}"
            )
        }
    }
}
