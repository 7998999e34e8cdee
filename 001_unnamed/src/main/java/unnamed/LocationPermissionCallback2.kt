/*
 * Reacts to the outcome of a location permission request on the photo location editor. On denial
 * it moves the map camera to a fixed coordinate at zoom 3 if the view model has no location yet.
 * It then shows a tip and emits LOCATION on the shared permission event flow. On grant it asks the
 * location manager for one fresh fix, delivered to a LocationListener on the main looper.
 */
package unnamed

import android.os.Looper
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class LocationPermissionCallback2(
    val activity: EditPhotoLocationActivity,
    val freshOnly: Boolean,
) : PermissionCallback {
    override fun onDenied(permissions: MutableList<String>, isPermanent: Boolean) {
        if (!activity.viewModel.hasLocation()) {
            activity.map?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(LatLng(35.0, 103.0), 3.0f, 0f, 0f)
                )
            )
        }
        showTip(activity.getString(R.string.edit_location_no_perm))
        activity.launch {
            StoragePermissionHelper.eventFlow.emit(PermissionGroup.LOCATION)
        }
    }

    override fun onGranted(permissions: MutableList<String>, isPermanent: Boolean) {
        // If the activity has no location manager, a grant does nothing.
        if (activity.locationManager != null) {
            val request = TencentLocationRequest.create()
            activity.locationManager?.requestSingleFreshLocation(
                request,
                LocationListener(activity, freshOnly),
                Looper.getMainLooper()
            )
        }
    }
}
