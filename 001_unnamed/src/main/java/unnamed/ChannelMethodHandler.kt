package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Serves both as a player listener event and as a message channel handler;
 * [delegate] holds the object that the respective callback works on.
 */
class ChannelMethodHandler(
    private val delegate: Any,
) : BasicMessageChannel.MessageHandler<Any?>, ListenerCallbacks.Event<Any?> {

    /**
     * The message is a list of the method name and a params map or null. Success replies with a
     * one-element list holding null. Any Throwable is wrapped by wrapError and sent back, so every
     * message gets a reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val self = delegate as HostMessageApi
        @Suppress("UNCHECKED_CAST")
        val args = message as List<Any?>
        val methodName = args[0] as String
        @Suppress("UNCHECKED_CAST")
        val params = args[1] as Map<String, Any?>?
        val result = try {
            self.invokeMethod(methodName, params)
            listOf<Any?>(null)
        } catch (e: Throwable) {
            DensityUtil.wrapError(e)
        }
        reply.reply(result)
    }

    /**
     * Here delegate must be a PlaybackSnapshot, and its current playback error is pushed to the
     * given listener.
     */
    override fun invoke(value: Any?) {
        val snapshot = delegate as PlaybackSnapshot
        (value as PlayerApi.Listener).onPlayerErrorChanged(snapshot.playbackError)
    }
}
