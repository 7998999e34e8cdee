/*
 * Flutter message handler that takes the first list element as PlatformRouteSettings, passes it to
 * host.willPopCallback, and replies with a list holding one null or with the wrapped error.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

internal class PushHandlerAdapter constructor(private val host: PlatformRouterApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val settingsArg = (message as List<Any?>)[0] as PlatformRouteSettings
        val wrapped: List<Any?> = try {
            host.willPopCallback(settingsArg)
            listOf(null)
        } catch (exception: Throwable) {
            exception.wrapError()
        }
        reply.reply(wrapped)
    }
}
