/*
 * Ignores the incoming message and calls delegate.inputMethod, passing the result it delivers
 * straight to the channel reply.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * 消息处理器桥接类，用于将Flutter消息适配到TrimInputMethodApi
 */
class MessageHandlerBridge(
    private val delegate: TrimInputMethodApi
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        delegate.inputMethod { result ->
            reply.reply(result)
        }
    }
}
