/*
 * Handles a channel message by pushing the route settings taken from the first list element. On
 * success it replies with a one-element list holding null. If any Throwable is thrown, it replies
 * with whatever wrapError returns.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

internal class PopHandlerAdapter(private val owner: PlatformRouterApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val routeSettingsArg = args[0] as PlatformRouteSettings
        val wrapped: List<Any?> =
            try {
                owner.push(routeSettingsArg)
                listOf(null)
            } catch (exception: Throwable) {
                exception.wrapError()
            }
        reply.reply(wrapped)
    }
}
