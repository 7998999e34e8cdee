package unnamed

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat

// The runtime-permission flow that the player's float-window permission (TrimPlayerPermissionsUtil) and the headless
// PermissionRequestFragment run on: the check, the request, and the settings page that grants a permission.

/** Whether a permission is granted; SYSTEM_ALERT_WINDOW (draw over other apps) is a special permission with its own check. */
open class PermissionChecker {
    open fun check(context: Context, permission: String): Boolean = when (permission) {
        Manifest.permission.SYSTEM_ALERT_WINDOW -> Settings.canDrawOverlays(context)
        else -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        @JvmField
        val DEFAULT = PermissionChecker()

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>): Boolean = permissions.all { DEFAULT.check(context, it) }

        /** The page that grants [permissions] ([IntentUtils.build]). */
        @JvmStatic
        fun createRequestIntent(context: Context, permissions: List<String>?): Intent = IntentUtils.build(context, permissions)
    }
}

/**
 * Asks for [permissions] from [activity]. Granted ones are reported at once. Draw-over-other-apps cannot be asked
 * for in a dialog, only on its settings page, so when it is missing it is reported denied for good: the caller then
 * sends the user to that page.
 */
class PermissionRequester2(private val activity: Activity) {
    val permissions: MutableList<String> = ArrayList()

    fun request(callback: PermissionCallback) {
        val granted = permissions.filter { PermissionChecker.DEFAULT.check(activity, it) }
        val denied = permissions.filterNot { it in granted }
        if (denied.isEmpty()) {
            callback.onGranted(ArrayList(granted), true)
            return
        }
        if (granted.isNotEmpty()) callback.onGranted(ArrayList(granted), false)
        callback.onDenied(ArrayList(denied), denied.all { it == Manifest.permission.SYSTEM_ALERT_WINDOW })
    }
}

object ArrayUtils {
    @JvmStatic
    fun containsString(list: List<String>, value: String): Boolean = list.contains(value)

    /** Runs [check] on the main thread once the page that grants [permissions] has been left. */
    @JvmStatic
    fun postCheck(@Suppress("UNUSED_PARAMETER") permissions: List<String>, check: Runnable) {
        Handler(Looper.getMainLooper()).post(check)
    }
}

object IntentUtils {
    /** The draw-over-other-apps page when [permissions] hold that permission, else the app's details page. */
    @JvmStatic
    fun build(context: Context, permissions: List<String>?): Intent {
        val uri = Uri.parse("package:" + context.packageName)
        return if (permissions?.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) == true) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
    }
}

object IntentLauncher {
    /** What starts a page: an activity, or any other context (the page then opens as a new task). */
    class Launcher(val context: Context)

    @JvmStatic
    fun start(launcher: Launcher, intent: Intent) {
        if (launcher.context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launcher.context.startActivity(intent)
    }
}

object ResultLauncher {
    /** A fragment that starts a page and hears its result in onActivityResult. */
    class FragmentHost(val fragment: Fragment)

    @JvmStatic
    fun startForResult(host: FragmentHost, intent: Intent, requestCode: Int) {
        @Suppress("DEPRECATION")
        host.fragment.startActivityForResult(intent, requestCode)
    }
}
