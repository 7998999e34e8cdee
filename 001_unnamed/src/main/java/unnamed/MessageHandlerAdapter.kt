/*
 * Takes a channel message whose first element is a string, cancels it through the toast API, and
 * replies with a one-element null list or the wrapped error.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class MessageHandlerAdapter(@JvmField val owner: PlatformToastApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val text = args[0] as String
        val wrapped: List<Any?> = try {
            owner.cancel(text)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }

}
