package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Pigeon host API that handles inputMethod messages sent from Flutter. */
interface TrimInputMethodApi {
  fun inputMethod(callback: (Result<String>) -> Unit)

  companion object {
    /** The codec used by TrimInputMethodApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }

    /** Registers [api] on the inputMethod channel, or clears the handler when [api] is null. */
    fun setUp(binaryMessenger: BinaryMessenger, api: TrimInputMethodApi?, messageChannelSuffix: String = "") {
      // A non-empty suffix is appended after a dot, so "a" gives "...inputMethod.a". This lets
      // separate instances use distinct channels.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      val channelName = "dev.flutter.pigeon.trim_common_plugin.TrimInputMethodApi.inputMethod$separatedMessageChannelSuffix"
      val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
      if (api != null) {
        channel.setMessageHandler(InputMethodMessageHandler(api))
      } else {
        // A null api unregisters the handler, so later messages on this channel go unanswered
        // here.
        channel.setMessageHandler(null)
      }
    }
  }
}
