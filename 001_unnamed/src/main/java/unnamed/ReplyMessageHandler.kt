/*
 * Turns a message-channel call into stop(identifier) on the delegate, with the reply wrapped for a
 * Boolean answer.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ReplyMessageHandler(private val delegate: P2PConnectApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        val args = message as List<Any?>
        // The standard codec sends small numbers as Int, so both Int and Long are widened to Long.
        val identifierArg: Long = if (args[0] is Int) (args[0] as Int).toLong() else args[0] as Long
        delegate.stop(identifierArg, MessageReply<Boolean?>(reply))
    }
}
