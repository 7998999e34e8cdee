/*
 * Requests Android runtime permissions through an activity's ActivityResultRegistry and reports
 * the outcome to a PermissionCallback. A requester is built from a Context and collects permission
 * names with setPermissions. setCallback then registers a one-off launcher, launches it with the
 * de-duplicated names and unregisters it in the result callback. Results are split into granted
 * and denied lists, which are also added to the requester's own lists. The companion helpers check
 * the app's manifest so that a request only receives declared permissions.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.lang.ref.WeakReference
import java.util.ArrayList

internal class PermissionRequester() {
    var context: Context? = null

    /** A request from [context]'s activity: [setPermissions], then [setCallback] asks for them. */
    constructor(context: Context) : this() {
        this.context = context
        // Only an Activity is kept, and only weakly, so the requester does not keep the screen
        // alive. Any other context leaves activityRef null, and setCallback then does nothing.
        activityRef = (context as? Activity)?.let { WeakReference(it) }
    }

    /** Adds each group's permissions to the request. */
    fun setPermissions(groups: Array<Array<String>>) {
        // Calls add up, so permissions from earlier calls stay pending.
        groups.forEach { pendingPermissions.addAll(it) }
    }

    /**
     * Asks for the pending permissions through the activity's result registry and reports to
     * [permissionCallback]: the granted ones (all or not), and the denied ones with whether the
     * system will no longer ask (no rationale to show).
     */
    fun setCallback(permissionCallback: PermissionCallback) {
        // If there is no live ComponentActivity, the call returns quietly and neither callback
        // fires.
        val activity = activityRef?.get() as? androidx.activity.ComponentActivity ?: return
        // distinct drops repeats across groups and calls. For example, two groups that both name
        // the same permission launch it once.
        val permissions = pendingPermissions.distinct().toTypedArray()
        active = true
        // requestCount gives each registration on this requester its own registry key.
        requestCount++
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_$requestCount",
            androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            active = false
            val granted = results.filterValues { it }.keys.toList()
            val denied = results.filterValues { !it }.keys.toList()
            grantedPermissions.addAll(granted)
            deniedPermissions.addAll(denied)
            if (denied.isNotEmpty()) {
                // permanently is true only when no denied permission would show a rationale. A
                // single denied permission that still would makes it false.
                val permanently = denied.none { androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                permissionCallback.onDenied(denied, permanently)
            }
            // On a partial grant both callbacks run, onDenied first. With no denials, onGranted
            // receives true, and this also holds for an empty result.
            if (granted.isNotEmpty() || denied.isEmpty()) {
                permissionCallback.onGranted(granted, denied.isEmpty())
            }
        }
        launcher.launch(permissions)
    }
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
            // When the permission is not requested, the list is left untouched and the manifest is
            // not read.
            if (!requested) {
                return
            }
            if (!isPermissionInManifest(context, permission)) {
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
            // requestedPermissions is null when the manifest declares none, and that counts as not
            // declared.
            return packageInfo.requestedPermissions?.contains(permission) == true
        }

    }
}
