/*
 * Flutter message handlers for the keep-alive channel. Each one calls the host API and replies
 * with a one-item list holding null, or with wrapError's result when the call throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** HostKeepAliveApi.startKeepAlive: hands the request to [api]; replies [null] or the wrapped error. */
class StartKeepAliveHandler(private val api: KeepAliveApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The request is the first item of the message list, and this cast sits outside the try.
        val request = (message as List<Any?>)[0] as KeepAliveRequest
        reply.reply(try { api.startKeepAlive(request); listOf(null) } catch (e: Throwable) { wrapError(e) })
    }
}

/** HostKeepAliveApi.cancelKeepAlive. */
class CancelKeepAliveHandler(private val api: KeepAliveApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        reply.reply(try { api.cancelKeepAlive(); listOf(null) } catch (e: Throwable) { wrapError(e) })
    }
}
