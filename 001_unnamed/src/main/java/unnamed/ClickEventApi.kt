/*
 * Connects Flutter's event messages to an EventReporter: setUp registers one channel per method,
 * reads each message as a list of name and params, calls the matching method, and replies with a
 * one-item list holding null, or with wrapError's result when the call throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** The click events Flutter reports; the three calls differ only in how the event is sent. */
interface EventReporter {
    fun reportEvent(eventName: String, params: Map<String, String>?)
    fun reportEventQuietly(eventName: String, params: Map<String, String>?)
    fun reportEventSilently(eventName: String, params: Map<String, String>?)
}

/** The channels of [EventReporter] (dev.flutter.pigeon.trim_base_plugin.ClickEventApi.*). */
object ClickEventApi {
    object Setup {
        /** Sets up [api] on [binaryMessenger]; a null [api] removes the handlers. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: EventReporter?) {
            // Each channel suffix is paired with its call, so the three channels share one handler
            // body.
            val calls: List<Pair<String, (EventReporter, String, Map<String, String>?) -> Unit>> = listOf(
                "reportEvent" to { r, name, params -> r.reportEvent(name, params) },
                "reportEventQuietly" to { r, name, params -> r.reportEventQuietly(name, params) },
                "reportEventSilently" to { r, name, params -> r.reportEventSilently(name, params) },
            )
            for ((method, call) in calls) {
                val channel = BasicMessageChannel<Any?>(binaryMessenger,
                    "dev.flutter.pigeon.trim_base_plugin.ClickEventApi.$method", StandardMessageCodec.INSTANCE)
                // With a null api, each of the three channels gets a null handler.
                channel.setMessageHandler(api?.let {
                    BasicMessageChannel.MessageHandler<Any?> { message, reply ->
                        val args = message as List<Any?>
                        reply.reply(try {
                            // A wrong type at index 0 or 1 throws inside the try and is answered
                            // through wrapError.
                            call(it, args[0] as String, args[1] as Map<String, String>?)
                            listOf(null)
                        } catch (e: Throwable) {
                            wrapError(e)
                        })
                    }
                })
            }
        }
    }
}
