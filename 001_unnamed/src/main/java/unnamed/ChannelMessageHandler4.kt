/*
 * Answers a Flutter channel message by calling cancelKeepAlive, ignoring the message. It replies
 * with a one-element list holding null on success, or the wrapped error when the call throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ChannelMessageHandler4(val handler: KeepAliveApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            handler.cancelKeepAlive()
            listOf(null)
        } catch (exception: Throwable) {
            ErrorWrapper.wrap(exception)
        }
        reply.reply(wrapped)
    }
}
