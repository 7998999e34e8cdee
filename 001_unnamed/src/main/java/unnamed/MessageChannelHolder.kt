/*
 * Gives a binary messenger one shared, lazily created ParamMessageCodec through its companion.
 */
package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class MessageChannelHolder(val messenger:BinaryMessenger) {
    companion object {
            private val codec: Lazy<MessageCodec<Any?>> = lazy { ParamMessageCodec }

            fun codec() = codec
    }
}
