/*
 * Reads a PlatformRouteSettings from the first element of a channel message and passes it to
 * didShowRoute. It replies with listOf(null) on success or with the wrapped error.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class DidUpdateSettingsAdapter(private val plugin: PlatformRouterApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>
        val routerState = args[0] as PlatformRouteSettings
        val wrapped = try {
            plugin.didShowRoute(routerState)
            listOf(null)
        } catch (throwable: Throwable) {
            throwable.wrapError()
        }
        reply.reply(wrapped)
    }
}
