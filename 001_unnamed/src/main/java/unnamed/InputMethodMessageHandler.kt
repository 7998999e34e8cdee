package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Answers TrimInputMethodApi.inputMethod with the name [api] gives, or with its wrapped failure. */
class InputMethodMessageHandler(private val api: TrimInputMethodApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        api.inputMethod { result ->
            val error = result.exceptionOrNull()
            reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
        }
    }
}
