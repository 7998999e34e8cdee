/*
 * Handles a Flutter channel message of tag, message and extra. It passes the tag and message to
 * LogApi.error, then replies with [null] on success or with the wrapped error if the call throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class PluginMessageHandler2(private val instance: LogApi): BasicMessageChannel.MessageHandler<Any> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val messageArg = args[1] as String
        val extraArg = args[2] as String?
        val wrapped: List<Any?> = try {
            instance.error(tagArg, messageArg)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
