package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * The reply of a Boolean host-to-Dart call (TrimHttpCacheApi.writeCache): the callback gets Dart's answer, or false
 * when Dart answers with an error or nothing answers on the channel.
 */
class WriteCacheReply(
    private val callback: (Boolean) -> Unit,
    private val channelName: String,
) : BasicMessageChannel.Reply<Any?> {
    override fun reply(message: Any?) {
        if (message is List<*> && message.size <= 1) {
            callback(message.getOrNull(0) as Boolean? ?: false)
        } else {
            TrimLogger.instance.warn("TrimHttpCache", "no answer on $channelName: $message")
            callback(false)
        }
    }
}
