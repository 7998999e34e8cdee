package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.lang.ref.WeakReference
import java.util.ArrayList

internal class PermissionRequester {
    var context: Context? = null
    var activityRef: WeakReference<Activity>? = null
    val pendingPermissions = mutableListOf<String>()
    val deniedPermissions = mutableListOf<String>()
    val grantedPermissions = mutableListOf<String>()
    var callback: PermissionEventHint? = null
    var active = false
    var requestCount = 0

    companion object {
        /** Adds [permission] to [permissions] when [requested]; it must be declared in the manifest. */
        @JvmStatic
        fun addPermissionIfDeclared(
            @Suppress("UNUSED_PARAMETER") requester: PermissionRequester,
            context: Context,
            permissions: ArrayList<String>,
            requested: Boolean,
            request: String,
            permission: String
        ) {
            // Permissions that were not requested are skipped without a manifest check.
            if (!requested) {
                return
            }
            if (!isPermissionInManifest(context, permission)) {
                // A requested permission missing from the manifest is an error, not a silent skip.
                throw IllegalStateException("Request $request must have $permission in manifest.")
            }
            permissions.add(permission)
        }

        @JvmStatic
        fun isPermissionInManifest(
            context: Context,
            permission: String
        ): Boolean {
            val packageInfo =
                if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(
                        context.applicationInfo.packageName,
                        PackageFlags.permissionsFlags()
                    )
                } else {
                    context.packageManager.getPackageInfo(
                        context.applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS
                    )
                }
            // requestedPermissions may be null, and that counts as not declared.
            return packageInfo.requestedPermissions?.contains(permission) == true
        }

    }
}
