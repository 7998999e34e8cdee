/*
 * Turns a Flutter BasicMessageChannel reply into a Result for the callback, judged by the reply's
 * shape; channelName appears only in the connection-failure message.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** 基本的通道 Reply 实现；回复带有错误信息或无法建立连接时构建失败结果 */
class ChannelErrorReply(
    private val callback: (Result<Unit>) -> Unit, private val channelName: String
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            // A list of two or more entries is read as [code, message, details] and reported as a
            // PluginException.
            if (reply.size > 1) {
                val errorCode = reply[0] as String
                val errorMessage = reply[1] as String
                val errorDetails = reply[2] as String?
                callback(Result.failure<Unit>(PluginException(errorCode, errorMessage, errorDetails)))
                return
            }
            // otherwise it's a success!
            callback(Result.success(Unit))
            return
        }
        // Any non-list reply, null included, counts as an unreachable channel.
        callback(Result.failure<Unit>(
            PluginException(
                "channel-error", "Unable to establish connection on channel: '$channelName'.", ""
            )
        ))
    }
}
