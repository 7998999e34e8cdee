package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * One class fills both roles. The constructor that was used decides the type of target, so calling
 * the other role's method fails on the cast.
 */
class ChannelReplyHandler : BasicMessageChannel.Reply<Any?>, BasicMessageChannel.MessageHandler<Any?> {
    // Channel name when used as a reply, the API when used as a message handler
    val target: Any

    constructor(messenger: BinaryMessageRouter, channelName: String) {
        target = channelName
    }

    override fun reply(reply: Any?) {
        val channelName = target as String
        // The failure results are created but not handed to any caller
        if (reply !is List<*>) {
            Result.failure<Unit>(ApiException("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
            return
        }
        // A list of more than one item is an error of code, message and details. A one-item list
        // means success.
        if (reply.size > 1) {
            Result.failure<Unit>(ApiException(reply[0] as String, reply[1] as String, reply[2] as String?))
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as TrimDeviceUtilApi
        var list: List<Any?>
        // A thrown error becomes a debug list instead of escaping, so a reply is always sent.
        try {
            val isPadDevice: Boolean? = api.isPadDevice()
            list = listOf(isPadDevice)
        } catch (th: Throwable) {
            list = ThrowableDetails.toErrorDebugList(th)
        }
        reply.reply(list)
    }

    constructor(api: TrimDeviceUtilApi) {
        target = api
    }
}
