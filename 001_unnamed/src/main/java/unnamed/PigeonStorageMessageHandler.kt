package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

class PigeonStorageMessageHandler(private val target: Any) : BasicMessageChannel.MessageHandler<Any?>, ListenerList.Event {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as PigeonStoragePathApi
        // Success replies with a one-element list. A FlutterError becomes its code, message and details. Any other
        // error becomes its class name, its text and its details.
        val wrapped: List<Any?> = try {
            listOf<Any?>(api.getExternalStoragePath())
        } catch (e: Throwable) {
            if (e is FlutterError) {
                listOf(e.code, e.message, e.details)
            } else {
                listOf(e::class.java.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
            }
        }
        reply.reply(wrapped)

    }

    /**
     * Passes the target, cast to StoragePathState, to each listener.
     */
    override fun invoke(listener: Any?) {
        (target as StoragePathState).also {
            (listener as PathEvents.Receiver).onPathChanged(it)
        }
    }
}
