/*
 * Handles a channel message whose list holds a tag string and a message string. It passes both to
 * the handler's warn method, then replies with the wrapped null result, or with the wrapped error
 * if warn throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ChannelMessageHandler3(private val handler: TrimLogApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args: List<Any?> = message as List<Any?>
        val tagArg = args[0] as String
        val msgArg = args[1] as String
        var wrapped: Any?
        try {
            handler.warn(tagArg, msgArg)
            wrapped = wrapResult(null)
        }
        catch (exception: Throwable) {
            wrapped = wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
