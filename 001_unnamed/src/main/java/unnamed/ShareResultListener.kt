/*
 * Completes a pending Flutter method call when the share activity returns, passing
 * SharePlusPendingIntent.a as the value.
 */
package unnamed

import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

class ShareResultListener : PluginRegistry.ActivityResultListener {
    var result: MethodChannel.Result? = null
    lateinit var resultPending: AtomicBoolean

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Request code of the share chooser activity
        if (requestCode == 22643) {
            val res = SharePlusPendingIntent.a
            // compareAndSet lets only the first delivery through. resultPending must be assigned
            // before any callback arrives, or the lateinit access throws.
            if (resultPending.compareAndSet(false, true) && result != null) {
                result?.success(res)
                result = null
            }
            // The request is reported as handled even when no result is sent.
            return true
        }
        return false
    }
}
