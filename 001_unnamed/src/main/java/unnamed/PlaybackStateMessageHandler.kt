/*
 * Links a Flutter BasicMessageChannel to the playback host API. onMessage takes a participant
 * state from the message, passes it to updateParticipantState and replies with the result. accept
 * passes a value to PluginController.v along with the target.
 */
package unnamed

import com.signify.hue.flutterreactiveble.PluginController
import io.flutter.plugin.common.BasicMessageChannel

class PlaybackStateMessageHandler(val target: Any?) : BasicMessageChannel.MessageHandler<Any?>, ValueConsumer<Any?> {

    override fun accept(value: Any?) {
        PluginController.v(target as PluginEventTarget, value)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as PlaybackSessionHostApi
        @Suppress("UNCHECKED_CAST")
        val args = message as List<Any?>
        // The message must be a list whose first element is the state. Casts here run before the
        // try, so a malformed message throws without sending a reply.
        val state = args[0] as PlaybackParticipantStateMessage
        // Any Throwable from the API call becomes a wrapped error list, so the reply still goes
        // out.
        val wrapped: List<*> = try {
            ReplyLists.of(api.updateParticipantState(state))
        } catch (exception: Throwable) {
            PigeonErrors.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
