/*
 * Flutter channel reply that passes a string to the callback stored in `callbackHolder.interest`.
 * A list of at most one element delivers its first element. A longer list or a non-list message
 * builds an `ErrorWithMessage` and then calls the callback with an empty string.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ConnectionReplyHandler(
    val callbackHolder: ConsumerFunction,
    val channelName: String
) : BasicMessageChannel.Reply<Any?> {

    override fun reply(message: Any?) {
        // This is an unchecked cast, so `interest` must hold a function that takes a nullable
        // `String`.
        val callback = callbackHolder.interest as (String?) -> Unit
        if (message is List<*>) {
            if (message.size <= 1) {
                callback(message[0] as String?)
            } else {
                // A longer list is read as error code, message and details at positions 0, 1 and
                // 2.
                val errorCode = message[0] as String
                val errorMessage = message[1] as String
                val errorDetail = message[2] as String?
                Result.failure<Unit>(ErrorWithMessage(errorCode, errorMessage, errorDetail))
                callback("")
            }
        } else {
            // Any reply that is not a list is treated as a connection failure on `channelName`.
            Result.failure<Unit>(
                ErrorWithMessage(
                    "channel-error",
                    "Unable to establish connection on channel: '${channelName}'.",
                    "",
                )
            )
            callback("")
        }
    }
}
