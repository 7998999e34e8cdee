/*
 * The target's type picks the role. As a callback, the handler passes an error value to the player
 * API. As a Flutter message handler, it dispatches a named call.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class PlayerMessageHandler(
    val target: Any,
) : AE0.a<Nn1.c_2>, BasicMessageChannel.MessageHandler<Any?> {
    override fun invoke(api: Nn1.c_2) {
        val errorData = target as en1
        api.onPlayerError(errorData.f)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val hostApi = target as FlutterHostApi
        val args = message as List<Any?>
        val name = args[0] as String
        val arguments = args[1] as Map<String, Any?>?
        val wrapped: List<Any?> = try {
            hostApi.handle(name, arguments)
            listOf(null)
        } catch (exception: Throwable) {
            MessageErrors.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
