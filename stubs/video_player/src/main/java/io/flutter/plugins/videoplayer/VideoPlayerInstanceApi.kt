// Stand-in for the video_player plugin's pigeon VideoPlayerInstanceApi (the plugin's Android code ships inside the Flutter package and is not served).
package io.flutter.plugins.videoplayer

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** One player's host API. The plugin's players are not on this host. */
interface VideoPlayerInstanceApi {
    companion object {
        /** The API's message codec. */
        fun e(): MessageCodec<Any?> = StandardMessageCodec.INSTANCE

        /** Answers a call on one of the API's channels with a pigeon error: there is no player here. */
        fun d(api: VideoPlayerInstanceApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = unavailable(reply)

        /** Answers a call on one of the API's channels with a pigeon error: there is no player here. */
        fun g(api: VideoPlayerInstanceApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = unavailable(reply)

        internal fun unavailable(reply: BasicMessageChannel.Reply<Any?>) {
            reply.reply(listOf("UnsupportedOperationException", "video_player is not available on this host", null))
        }
    }
}
