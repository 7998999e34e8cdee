package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorviro.app.pigeon.NativeCommonCallApi
import com.lorviro.app.pigeon.wrapError
import com.lorviro.app.pigeon.wrapResult
import io.flutter.plugin.common.BasicMessageChannel

/** Shared callback: delivers Flutter activity results, or forwards channel messages to [NativeCommonCallApi]. */
class ActivityResultHandler(private val target: Any) : ActivityResultCallback<ActivityResult>, BasicMessageChannel.MessageHandler<Any?> {

    override fun onActivityResult(activityResult: ActivityResult) {
        val activityTracker = target as ActivityTracker
        // Results are dropped entirely while no listener is set.
        if (activityTracker.routeManager != null) {
            val code = activityResult.resultCode
            val intent = activityResult.data
            // A cancelled result, a missing intent or a missing "flutter_result" extra leaves
            // every pending callback in place.
            if (code == Activity.RESULT_OK && intent != null && intent.hasExtra("flutter_result")) {
                @Suppress("DEPRECATION")
                val flutterResult = intent.getSerializableExtra("flutter_result") as Result<*>?
                flutterResult?.let { e ->
                    // Take the oldest pending callback, remove it and hand it the result
                    RouteManager.resultCallbacks.entries.firstOrNull()?.let {
                        // Removed before it is invoked, so each callback gets at most one result.
                        RouteManager.resultCallbacks.remove(it.key)
                        (it.value as (Result<*>) -> Any?).invoke(e)
                    }
                }
            }
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // target must be a NativeCommonCallApi, or this throws ClassCastException.
        // The pigeon requestEnableBluetooth call: its answer, or the error it threw, wrapped for Dart.
        val api = target as NativeCommonCallApi
        reply.reply(try { wrapResult(api.requestEnableBluetooth()) } catch (e: Throwable) { wrapError(e) })
    }
}
