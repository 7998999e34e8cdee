/*
 * Handles a tap on a single photo in a map cluster by opening the photo list screen for that
 * photo's position.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager

class PhotoClusterItemClickListener(private val activity: PhotoInMapActivity) : ClusterManager.OnClusterItemClickListener<MapViewPhotoResult.MapViewPhoto> {
    override fun onClusterItemClick(item: MapViewPhotoResult.MapViewPhoto): Boolean {
        val photo = item
        // runCatching swallows any failure, including a null lat or lon, so a bad item simply
        // opens nothing.
        runCatching {
            val intent = Intent(activity, PhotoMapListActivity::class.java)
            // Both corners are the same point, which gives a zero-size box at the photo's
            // position, passed under the "data" extra.
            intent.putExtra(
                "data",
                LatLngBounds(
                    LatLng(photo.lat!!.toDouble(), photo.lon!!.toDouble()),
                    LatLng(photo.lat!!.toDouble(), photo.lon!!.toDouble())
                )
            )
            activity.startActivity(intent)
        }
        // Always returns true, whether or not the screen was started.
        return true
    }
}
