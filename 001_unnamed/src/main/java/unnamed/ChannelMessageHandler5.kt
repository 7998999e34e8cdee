/*
 * Passes a Flutter message to connectStatus, taking the SSID from the first list element and
 * replying through ReplyResultHandler.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ChannelMessageHandler5(private val api: P2PConnectApi) : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val args = message as List<Any?>
        val ssid = args[0] as String
        val result = ReplyResultHandler(reply)
        api.connectStatus(ssid, result)
    }
}
