/*
 * Handles a Flutter channel message by calling cancelAll on the toast API. It replies with a
 * single-null list, or with wrapError's result on failure.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class MessageChannelHandler(
    @JvmField val handler: PlatformToastApi
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val list = try {
            handler.cancelAll()
            listOf(null)
        } catch (throwable: Throwable) {
            wrapError(throwable)
        }
        reply.reply(list)
    }
}
