/*
 * Handles a Flutter channel message that is a list of a value and a function name, and passes them
 * to the bridge's error call.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class FlutterMessageHandler(
    private val bridge: TrimLogApi
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val mp = message as List<Any?>
        val value = mp[0] as String
        val functionName = mp[1] as String
        val arg2 = mp[2] as String?
        var wrapped: List<Any?>
        try {
            bridge.error(value, functionName)
            wrapped = listOf(null)
        } catch (exception: Throwable) {
            // Both outcomes send exactly one reply: [null] on success, or the exception's details.
            wrapped = ViewHelper.exceptionDetails(exception)
        }
        reply.reply(wrapped)
    }
}
