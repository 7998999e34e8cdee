// Stand-in for the video_player plugin's pigeon AndroidVideoPlayerApi (the plugin's Android code ships inside the Flutter package and is not served).
package io.flutter.plugins.videoplayer

import io.flutter.plugin.common.BasicMessageChannel

/** The plugin's host API that creates players. The plugin's players are not on this host. */
interface AndroidVideoPlayerApi {
    companion object {
        /** Answers a call on one of the API's channels with a pigeon error: there is no player here. */
        @JvmStatic
        fun f(api: AndroidVideoPlayerApi, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            VideoPlayerInstanceApi.unavailable(reply)
    }
}
