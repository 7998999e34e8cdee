package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Forwards a (tag, message) pair from Flutter to [api] and replies with the wrapped result. */
class ChannelCallHandler(@JvmField val api: LogApi) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Expects a list holding tag then message, both strings; any other shape throws before the
        // try, so no reply is sent.
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val messageArg = args[1] as String
        val wrapped: List<Any?> = try {
            api.info(tagArg, messageArg)
            // Success replies with a one-element list holding null; any Throwable is replied
            // through wrapError.
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
