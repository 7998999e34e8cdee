/*
 * Takes PlatformToastSettings from the first element of the message list and passes it to
 * handler.replace. It replies listOf(null) on success, or wrapError's list when replace throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class PlatformToastMessageHandler(private val handler: PlatformToastApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val settings = (message as List<Any?>)[0] as PlatformToastSettings
        val wrapped: List<Any?> = try {
            handler.replace(settings)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
