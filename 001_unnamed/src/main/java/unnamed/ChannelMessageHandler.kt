/*
 * Receives a two-item list of tag and message over a Flutter channel, passes them to the host's
 * info method, and replies with a one-null list or the thrown error's details.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ChannelMessageHandler(private val host: TrimLogApi) : BasicMessageChannel.MessageHandler<Any?> {
        override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
            val list = message as List<Any?>
            val tag = list[0] as String
            val msg = list[1] as String
            var wrapped: List<Any?>
            try {
                host.info(tag, msg)
                wrapped = listOf(null)
            } catch (throwable: Throwable) {
                wrapped = ViewHelper.exceptionDetails(throwable)
            }
            reply.reply(wrapped)
        }
    }
