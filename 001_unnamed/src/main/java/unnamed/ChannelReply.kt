/*
 * Handles a reply on a Flutter message channel. A list with more than one entry is read as an
 * error code, a message and details, and goes to the callback as a failure. A shorter list carries
 * play info, whose URL and permission go to the current video activity. Any other reply reports a
 * connection error for the channel.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity
import io.flutter.plugin.common.BasicMessageChannel

class ChannelReply(private val callback: (Result<Unit>) -> Unit, val channel: String) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                val errorCode: String = reply[0] as String
                val errorMessage: String = reply[1] as String
                val errorDetails: String? = reply[2] as String?
                callback(Result.failure<Unit>(ErrorWithDetails(errorCode, errorMessage, errorDetails)))
                return
            }
            val playInfo: PlayInfo? = reply[0] as PlayInfo?
            VideoActivity.instance?.onLinkLoaded(playInfo?.url ?: "", !(playInfo?.perm != null && playInfo.perm?.toInt() == PermissionCode.NO_PERMISSION.ordinal));

            return
        }
        val error = "Unable to establish connection on channel: '$channel'."
        callback(Result.failure<Unit>(ErrorWithDetails("channel-error", error, "")))
    }
}
