package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** The Dart side's answer to a configuration update: success, the error it replied, or a connection error. */
class ConfigUpdateReply(
    private val callback: (Result<Unit>) -> Unit,
    private val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                callback(Result.failure(ApiError(reply[0] as String, reply[1] as String?, reply[2])))
            } else {
                callback(Result.success(Unit))
            }
        } else {
            callback(Result.failure(ApiError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
        }
    }
}
