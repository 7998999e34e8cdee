/*
 * Calls the API's popAll for each incoming message and always replies once: a one-element list
 * holding null on success, otherwise the wrapped error.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Hands PlatformRouter.popAll to [api]; replies [null], or the wrapped error. */
internal class PopAllRouteHandler(private val api: PlatformRouterApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            api.popAll()
            listOf(null)
        } catch (exception: Throwable) {
            // Any Throwable is caught, so a failing popAll still produces a reply instead of
            // escaping the handler.
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
