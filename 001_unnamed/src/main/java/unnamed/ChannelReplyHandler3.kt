/*
 * Reads a Flutter BasicMessageChannel reply: a list of more than one element is read as code,
 * message and details of a ChannelError, and a non-list reply gets a channel-error naming the
 * channel.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class ChannelReplyHandler3(api: FlutterApiBridge, val channelName: String) : BasicMessageChannel.Reply<Any?> {
	override fun reply(reply: Any?) {
		if (reply is List<*>) {
			if (reply.size > 1) {
				// Error reply: [code, message, details]
				Result.failure<Unit>(ChannelError(reply[0] as String, reply[1] as String, reply[2] as String?))
			}
			return
		}
		Result.failure<Unit>(ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""))
	}
}
