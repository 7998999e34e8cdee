/*
 * Flutter channel reply that turns the message into a `Result` for `callback`. A list of at most
 * one element gives `success(Unit)` and ignores its contents. A longer list gives a failure built
 * from the code, message and details at positions 0 to 2. Any non-list reply gives a connection
 * error for `channelName`.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ResultChannelReply(
    val callback: (Result<Any?>) -> Unit, val channelName: String
) : BasicMessageChannel.Reply<Any?> {

    override fun reply(message: Any?) {
        if (message is List<*>) {
            if (message.size <= 1) {
                callback.invoke(Result.success(Unit))
            } else {
                val errorCode = message[0] as String
                val errorMessage = message[1] as String
                // The details element may be null, unlike the code and message.
                val errorDetail = message[2] as String?
                val errorDetails = PlatformChannelError(errorCode, errorMessage, errorDetail)
                callback.invoke(Result.failure(errorDetails))
            }
        } else {
            val errorDetails = ChannelErrorFactory.createConnectionError(channelName)
            callback.invoke(Result.failure(errorDetails))
        }
    }
}
