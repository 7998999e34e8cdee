/*
 * Answers each Flutter channel message by calling initialize() and ignores the message content. It
 * replies once with a one-element list holding the result, or with MessageErrors.wrapError's list
 * for any Throwable.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

internal class InitializeMessageHandler(private val initializer: PlaybackSessionApi) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        var wrapped: List<Any?>
        try {
            val result = initializer.initialize()
            wrapped = listOf(result)
        } catch (exception: Throwable) {
            wrapped = MessageErrors.wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
