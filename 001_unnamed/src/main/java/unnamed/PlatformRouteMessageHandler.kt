/*
 * Reads route settings from the first argument of a Flutter channel message and calls plugin.pop.
 * It replies with a one-item list holding null on success, or with wrapError's list for any
 * throwable.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

internal class PlatformRouteMessageHandler(private val plugin: PlatformRouterApi) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val settings = args[0] as PlatformRouteSettings
        val wrapped: List<Any?> =
            try {
                plugin.pop(settings)
                listOf(null)
            } catch (exception: Throwable) {
                wrapError(exception)
            }
        reply.reply(wrapped)
    }
}
