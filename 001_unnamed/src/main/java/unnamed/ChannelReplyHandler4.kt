/*
 * Turns a Flutter message-channel reply into a Result for the callback. For channel index 0 the
 * reply is decoded here; any other index is left to ShareSendApi's share-reply handling.
 */
package unnamed

import com.lorviro.app.pigeon.ShareSendApi
import io.flutter.plugin.common.BasicMessageChannel

class ChannelReplyHandler4(
    private val callback: (reply: Result<*>) -> Unit,
    private val channelName: String,
    private val channelIndex: Int,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(message: Any?) {
        when (channelIndex) {
            0 -> {
                // A list with more than one element carries an error code and a message as
                // strings, plus optional details, and becomes a failure. A shorter list means
                // success.
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(
                            Result.failure<Unit>(
                                CodedException2(
                                    code = message[0] as String,
                                    message = message[1] as String,
                                    details = message[2] as String?
                                )
                            )
                        )
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // Any reply that is not a list, null included, is reported as a channel-error
                    // naming the channel.
                    callback(
                        Result.failure<Unit>(
                            CodedException2(
                                code = "channel-error",
                                message = "Unable to establish connection on channel: '$channelName'.",
                                details = ""
                            )
                        )
                    )
                }
            }

            else -> ShareSendApi.handleShowSystemShareReply(callback, channelName, message)
        }
    }
}
