/*
 * Converts the raw reply of a Flutter BasicMessageChannel call into a Result and passes it to
 * callback. A list is read as either an error triple or a single String value, and anything else
 * is treated as a channel failure.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class FetchDownloadDataReply(
    val callback: PlayerParamCallback,
    val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            // A list with more than one element carries the error code, message and details at
            // positions 0, 1 and 2, e.g. ["bad", "msg", null] fails with ApiException2("bad",
            // "msg", null).
            if (reply.size > 1) {
                callback(
                    Result.failure(
                        ApiException2(
                            reply[0] as String,
                            reply[1] as String,
                            reply[2] as String?
                        )
                    )
                )
            } else if (reply[0] == null) {
                // A single null element is rejected because a non-null value was required.
                callback(
                    Result.failure(
                        ApiException2(
                            "null-error",
                            "Flutter api returned null value for non-null return value.",
                            ""
                        )
                    )
                )
            } else {
                val output = reply[0] as String
                callback(Result.success(output))
            }
        } else {
            // A reply that is not a list, including null, is reported as a connection failure that
            // names channelName.
            callback(
                Result.failure(
                    ApiException2(
                        "channel-error",
                        "Unable to establish connection on channel: '$channelName'.",
                        ""
                    )
                )
            )
        }
    }
}
