package unnamed

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

class PigeonApi(binaryMessenger: DartExecutor) {
  /**
   * Only the BinaryMessenger side of the executor is kept.
   */
  val binaryMessenger: BinaryMessenger

  init {
    this.binaryMessenger = binaryMessenger
  }

  companion object {
    /**
     * Every caller gets the same StandardMessageCodec.INSTANCE, resolved on first access to value.
     */
    private val codecDelegate: Lazy<StandardMessageCodec> = lazy {
      StandardMessageCodec.INSTANCE
    }

    /** The lazily created codec used by PigeonApi.  */
    public fun getCODEC(): Lazy<StandardMessageCodec> {
      return codecDelegate
    }

    /** The codec of the TrimHttpCacheApi channels (standard values only). */
    val codec: MessageCodec<Any?>
      get() = codecDelegate.value
  }
}
