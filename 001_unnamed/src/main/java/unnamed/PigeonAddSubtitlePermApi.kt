package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/** Handler of the added-subtitle messages from Flutter. */
public interface PigeonAddSubtitlePermApi {
  public fun onAddedSubtitleFromNas(args: AddedSubtitleArgs)

  public companion object {
    /** The codec used by PigeonAddSubtitlePermApi. */
    val codec: ItemMessageCodec by lazy {
      // Created on first use and shared by every channel set up here.
      ItemMessageCodec
    }
    /** Sets up an instance of `PigeonAddSubtitlePermApi` to handle messages through the `binaryMessenger`. */
    public fun setUp(binaryMessenger: BinaryMessenger, api: ModelDispatcher?, messageChannelSuffix: String = "") {
      // Suffix "x" turns the channel name into "...onAddedSubtitleFromNas.x"; an empty suffix
      // leaves it unchanged.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_media_plugin.AddSubtitlePermApi.onAddedSubtitleFromNas$separatedMessageChannelSuffix", codec)
        // A null api unregisters the handler for this channel.
        if (api != null) {
          channel.setMessageHandler(AddSubtitlePermMessageHandler(api))
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
