package unnamed

import com.signify.hue.flutterreactiveble.PluginController
import io.flutter.plugin.common.BasicMessageChannel

// Shared by two callbacks: handler is a PluginResultHandler when used as a consumer
// and a PlaybackSessionApi when used as a message handler.
class PlaybackCommandAckHandler(
    private val handler: Any
) : BasicMessageChannel.MessageHandler<Any?>, ValueConsumer<Any?> {

    override fun accept(value: Any?) {
        PluginController.i(handler as PluginResultHandler, value)
    }

    /**
     * Replies with a one-element list holding null on success, or the wrapError result if
     * acknowledgeCommand throws.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = handler as PlaybackSessionApi
        // The first argument must be the ack message; cast failures here happen before the try and
        // are not wrapped.
        val args = message as List<Any?>
        val ackArg = args[0] as PlaybackCommandAckMessage
        val wrapped: List<Any?> = try {
            api.acknowledgeCommand(ackArg)
            listOf<Any?>(null)
        } catch (t: Throwable) {
            wrapError(t)
        }
        reply.reply(wrapped)
    }
}
