package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Whether [permission] is denied for good: not granted, and Android gives no rationale to show before asking again
 * (the user turned it down for good, or it was never asked for). The caller then guides the user to the settings.
 */
fun Context.checkPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED &&
        !(this is Activity && ActivityCompat.shouldShowRequestPermissionRationale(this, permission))

/** A result callback that ignores the result, for callers that want none. */
class EmptyResultCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
