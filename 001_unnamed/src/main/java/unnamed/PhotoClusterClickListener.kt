/*
 * On a map cluster tap, computes the latitude and longitude bounds of the cluster's photos and
 * opens a list activity for that area. All work runs inside runCatching, so any exception ends the
 * block without launching, and the click is always reported as handled.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager

class PhotoClusterClickListener(
    val activity: PhotoInMapActivity
) : ClusterManager.OnClusterClickListener<MapViewPhotoResult.MapViewPhoto> {
    // Opens the photo list for the bounding box around all photos of the cluster.
    override fun onClusterClick(cluster: Cluster<MapViewPhotoResult.MapViewPhoto>?): Boolean {
        val context = activity
        runCatching {
            val items = cluster!!.items!!
            val minLongitude = items.minBy { it?.lon!!.toDouble() }.lon!!.toDouble()
            val minLatitude = items.minBy { it!!.lat!!.toDouble() }.lat!!.toDouble()
            val maxLongitude = items.maxBy { it!!.lon!!.toDouble() }.lon!!.toDouble()
            val maxLatitude = items.maxBy { it!!.lat!!.toDouble() }.lat!!.toDouble()

            val intent = Intent(context, PhotoMapListActivity::class.java)
            // The first corner holds the maximum latitude and longitude, the second the minimums.
            intent.putExtra(
                "data", LatLngBounds(
                    LatLng(maxLatitude, maxLongitude),
                    LatLng(minLatitude, minLongitude)
                )
            )
            context.startActivity(intent)
        }

        return true
    }
}
