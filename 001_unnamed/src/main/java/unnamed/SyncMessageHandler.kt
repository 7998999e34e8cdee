/*
 * Answers each channel message, whatever its content, by calling fetchConfig. Success replies
 * listOf(null), and any thrown error replies with the result of wrapError.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

public class SyncMessageHandler(private val api: TrimRemoteConfigApi) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        val wrapped: Any = try {
            api.fetchConfig()
            listOf(null)
        } catch (exception: Throwable) {
            exception.wrapError()
        }
        reply.reply(wrapped)
    }
}
