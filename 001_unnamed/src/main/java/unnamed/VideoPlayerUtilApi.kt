/*
 * Binds a platform-side implementation to a Flutter message channel. Dart sends a message on a
 * fixed channel name, and the handler replies with a one-element list holding
 * isSupportDolbyVisionProfile5's result, or with an error list built by ErrorReplyHandler. setUp
 * either registers this handler or clears it.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Generated interface from Pigeon that handles messages sent from Flutter.
 */
@Suppress("UNCHECKED_CAST", "ArrayInDataClass")
interface VideoPlayerUtilApi {
  /** 判断设备是否支持杜比视界 Profile 5 */

  fun isSupportDolbyVisionProfile5(): Boolean
  companion object {
      /** The codec used by VideoPlayerUtilApi. */
      val codec: StandardMessageCodec by lazy {
          // The codec is created once and shared by every channel setUp builds. The Dart side must
          // use a matching codec to decode replies.
          StandardMessageCodec()
      }
      /** Sets up an instance of `VideoPlayerUtilApi` to handle messages through the `binaryMessenger`. */
      @JvmOverloads
      fun setUp(binaryMessenger: BinaryMessenger, api: VideoPlayerUtilApi?, messageChannelSuffix: String = "") {
          // For example, suffix "main" makes the channel name end in
          // ".isSupportDolbyVisionProfile5.main". An empty suffix adds no dot.
          val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
          run {
              val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerUtilApi.isSupportDolbyVisionProfile5$separatedMessageChannelSuffix", codec)
              if (api != null) {
                  // The incoming message is ignored because the call takes no arguments.
                  channel.setMessageHandler { _, reply ->
                      var wrapped: List<Any?>
                      try {
                          wrapped = listOf<Any?>(api.isSupportDolbyVisionProfile5())
                      } catch (exception: Throwable) {
                          // Catching Throwable turns any failure into an error reply instead of
                          // letting it escape the handler.
                          wrapped = ErrorReplyHandler.wrapError(exception)
                      }
                      reply.reply(wrapped)
                  }
              } else {
                  // A null api clears the handler, so later messages on this channel get no
                  // handler.
                  channel.setMessageHandler(null)
              }
          }
      }
  }
}
