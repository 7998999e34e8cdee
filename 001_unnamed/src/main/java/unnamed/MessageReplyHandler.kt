/*
 * Ignores the content of each channel message and passes the wrapped reply to startWithSocket.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class MessageReplyHandler(val dispatcher: P2PConnectApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped = ReplyWrapper(reply)
        dispatcher.startWithSocket(wrapped)
    }
}
