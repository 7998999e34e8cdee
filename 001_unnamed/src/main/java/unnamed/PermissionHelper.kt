/*
 * Holds the permission sets the app requests, chosen by SDK level, together with a weakly held
 * target. ActivityHelper resolves that target to an Activity and accepts only an androidx
 * FragmentActivity or Fragment.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.Locale

class PermissionHelper(
    val targetRef: WeakReference<Any>,
) {
    object Permissions {
        /**
         * Android 13（API 33）起不再申请外部存储读写权限。
         */
        val externalStoragePermissions by lazy {
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf<String>()
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            }
        }

        val cameraPermissions by lazy {
            // On API 33 and later, image access uses READ_MEDIA_IMAGES. Below that, the two
            // storage permissions plus CAMERA give three entries.
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
                )
            } else {
                externalStoragePermissions + Manifest.permission.CAMERA
            }
        }

        val accessLocationPermissions by lazy {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    }

    companion object {
        /**
         * Computed once when the companion is loaded, with a fixed locale so the lowercase form
         * does not depend on the device language.
         */
        val lowerManufacturer: String = Build.MANUFACTURER.lowercase(Locale.CHINA)
    }

    val pendingRequests = ArrayList<PermissionRequest>()

    object ActivityHelper {
        /**
         * 获取当前activity.
         */
        fun getActivity(target: Any): Activity = when (target) {
            is FragmentActivity -> {
                target
            }

            is Fragment -> {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                target.requireActivity()
            }

            else -> {
                // Any other type, including a plain Activity that is not a FragmentActivity, ends
                // here.
                throw NullPointerException("The target must be FragmentActivity or Fragment with androidx !!!")
            }
        }
    }
}
