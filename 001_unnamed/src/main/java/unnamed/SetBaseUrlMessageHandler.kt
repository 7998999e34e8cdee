/*
 * Handles a Flutter channel message whose first list element is the new base URL. It passes the
 * URL to the delegate and replies with the wrapped result or the wrapped error.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class SetBaseUrlMessageHandler(
    val delegate: TrimRemoteConfigApi
) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(msg: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = msg as List<*>
        val baseUrlArg = args[0] as String
        var wrapped: List<Any?>
        // Only the delegate call is guarded here. The casts above run before this block, so their
        // exceptions do not become error replies.
        try {
            delegate.setBaseUrl(baseUrlArg)
            wrapped = wrapResult(null)
        } catch (exception: Throwable) {
            wrapped = wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
