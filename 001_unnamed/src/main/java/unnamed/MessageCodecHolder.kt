/*
 * Keeps the binary messenger and, through its companion, hands out one shared lazy wrapper around
 * PhotoMessageCodec.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger

class MessageCodecHolder(val binaryMessenger: BinaryMessenger) {
    companion object {
        private val codec: Lazy<PhotoMessageCodec> = lazy {
            PhotoMessageCodec
        }

        @JvmStatic
        fun getCodecLazy(): Lazy<PhotoMessageCodec> {
            return codec
        }
    }
}
