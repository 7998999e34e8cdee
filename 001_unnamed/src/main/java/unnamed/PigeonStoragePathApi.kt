package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The standard codec with no custom types added.
 */
private object StoragePathApiCodec : StandardMessageCodec()

/** Handler of the storage path messages from Flutter. */
public interface PigeonStoragePathApi {
  fun getExternalStoragePath(): String

  companion object Setup {
    /** The codec used by StoragePathApi. */
    val codec: StandardMessageCodec by lazy {
      StoragePathApiCodec
    }
    /** Sets up an instance of `StoragePathApi` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: PigeonStoragePathApi?, messageChannelSuffix: String = "") {
      // A non-empty suffix is appended after a dot, so "v2" gives "...getExternalStoragePath.v2".
      // Both sides must use the same suffix.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.trim_base_plugin.StoragePathApi.getExternalStoragePath$separatedMessageChannelSuffix", codec)
        // Passing null api removes any handler from this channel.
        if (api != null) {
          channel.setMessageHandler(StoragePathMessageHandler(api))
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
