/*
 * Declares a receiver for global events and a setup helper that binds or unbinds a Flutter message
 * handler on one fixed pigeon channel. Messages on that channel are decoded with ParamMessageCodec
 * and handed to a GlobalEventHandler wrapping the given GlobalEventBus.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

interface PigeonGlobalEventApi {
  /** 发射全局事件。 */
  fun onGlobalEvent(event: GlobalEvent)

  companion object Setup {
    private val codec: ParamMessageCodec by lazy { ParamMessageCodec }

    /** Sets up `GlobalEventBusSender.fire` on the given binary messenger; a null [api] removes the handler. */
    fun setUp(
      binaryMessenger: BinaryMessenger,
      api: GlobalEventBus?,
    ) {
      val messageChannelSuffix: String = ""
      // The suffix is empty, so the channel name gets no trailing segment.
      val separatedMessageChannelSuffix: String = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channel: BasicMessageChannel<Any?> =
        BasicMessageChannel(
          binaryMessenger,
          "dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire$separatedMessageChannelSuffix",
          codec,
        )
      if (api != null) {
        channel.setMessageHandler(GlobalEventHandler(api))
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
