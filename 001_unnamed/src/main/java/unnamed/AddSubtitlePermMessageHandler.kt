package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Decodes Dart's added-subtitle message, hands it to [api] and answers with an empty success or the error. */
class AddSubtitlePermMessageHandler(private val api: PigeonAddSubtitlePermApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val wrapped: List<Any?> = try {
            api.onAddedSubtitleFromNas(args[0] as AddedSubtitleArgs)
            listOf(null)
        } catch (exception: Throwable) {
            ErrorReplyHandler.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
