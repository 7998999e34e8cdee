/*
 * Opens the map screen centred on a photo's coordinates. It builds a LatLng and passes it under
 * "data", with a zoom of 17 under "map_zoom", to PhotoInMapActivity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.welririx.trimphotolib.module.preview.views.MediaDetailInfoView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class OpenMapAction(val view: MediaDetailInfoView, val photoInfo: PhotoDetail.PhotoInfo) :
    Function0<Unit> {
    override fun invoke() {
        val context = view.getContext()
        // Both coordinates must be non-null, or the !! throws.
        val latLng = LatLng(
            photoInfo.geoLatitude!!.toDouble(),
            photoInfo.geoLongitude!!.toDouble()
        )
        val intent = Intent(context, PhotoInMapActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("data", latLng)
        bundle.putFloat("map_zoom", 17f)
        intent.putExtras(bundle)
        // If a map activity is already in the task, the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
