/*
 * Adapts a Flutter message channel and a network listener onto target, casting it on each
 * callback, so target must implement whichever interface that callback needs.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Forwards channel messages and network callbacks to [target].
 */
class ForwardingMessageHandler(val target: Any?) : BasicMessageChannel.MessageHandler<Any?>, OnNetworkListener {

    /**
     * Only the wrapped reply reaches the target; the incoming message itself is not passed on.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
        (target as ReplyForwarder).forward(ChannelReplyHandler2(reply))

    override fun onNetworkChanged(it: RefreshEvent) =
        (target as NetworkHandler).onNetwork()
}
