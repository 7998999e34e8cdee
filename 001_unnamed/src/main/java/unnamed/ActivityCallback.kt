/*
 * Serves as a one-argument callback whose behavior is picked by mode. Mode 0 runs the locate
 * action on the map screen: it checks the system location setting, opens location settings if
 * location is off, requests location permissions if they are missing, and only then asks for one
 * fresh fix. Any other mode applies a frozen flag to the local photo picker and its sticky header.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.welririx.libframework.framework.base.BaseVMActivity
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.tencent.map.geolocation.TencentLocationRequest

/**
 * The activity is cast by mode, so mode 0 must be given a PhotoInMapActivity and any other mode a
 * SelectLocalPhotoActivity, or the cast throws ClassCastException.
 */
class ActivityCallback(private val activity: BaseVMActivity, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val mapActivity = activity as PhotoInMapActivity
                p1 as View
                val locationPerms = mapActivity.locationPermissions
                var isLocationOpened = true
                try {
                    // Mode 0 is off, mode 1 uses device sensors only
                    val value = Settings.Secure.getInt(mapActivity.contentResolver, "location_mode")
                    // For example, a reading of 1 clears the flag and opens the settings screen,
                    // so only readings of 2 or more count as opened.
                    if (value <= 1) {
                        isLocationOpened = false
                    }
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                    isLocationOpened = false
                }
                if (!isLocationOpened) {
                    TipHelper.showTip(mapActivity, mapActivity.getString(R.string.edit_location_open_gps))
                    try {
                        val gps2gd = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        mapActivity.startActivity(gps2gd)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // When permissions are missing, the method returns after requesting them, so
                    // this click makes no location request and LocationPermissionCallback receives
                    // the outcome.
                    if (!PermissionGrants.isGranted(mapActivity, PermissionArrays.flatten(arrayOf(locationPerms)))) {
                        PermissionRequester2(mapActivity).apply {
                            request(locationPerms)
                            setCallback(LocationPermissionCallback(mapActivity))
                        }
                        return
                    } else {
                        TLog.d("location", "已获取权限")
                    }
                    if (mapActivity.locationManager != null) {
                        var mLocationRequest: TencentLocationRequest = TencentLocationRequest.create()
                        // The activity is passed as the listener, and results are delivered on the
                        // main looper.
                        mapActivity.locationManager?.requestSingleFreshLocation(mLocationRequest, mapActivity, Looper.getMainLooper())
                    }
                }
            }
            else -> {
                val pickerActivity = activity as SelectLocalPhotoActivity
                val frozen = p1 as Boolean
                pickerActivity.isViewportFrozen = frozen
                if (frozen) {
                    pickerActivity.cancelPendingWindowTask()
                }
                pickerActivity.stickyHeaderTracker.run {
                    // Keep the current layout position while frozen, -1 otherwise
                    val currentPosition = pickerActivity.layoutManager.Y0()
                    isFrozen = frozen
                    anchorPosition = if (frozen) currentPosition else -1
                }
                // This runs after the tracker fields are set, so the header refresh sees the new
                // frozen state and anchor.
                pickerActivity.updateStickyHeader()
            }
        }
    }
}
