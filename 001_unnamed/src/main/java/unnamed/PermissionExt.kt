package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether this app holds [permission]. */
fun Context.checkPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** A result callback that ignores the result, for callers that want none. */
class EmptyResultCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
