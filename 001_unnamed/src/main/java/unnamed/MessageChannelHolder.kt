package unnamed

import io.flutter.plugin.common.BinaryMessenger

class MessageChannelHolder(val messenger:BinaryMessenger) {
    companion object {
            /**
             * One instance is shared by all holders and is created on first access.
             */
            private val codec: BinaryCodecFactory by lazy { BinaryCodecFactory() }
    }
}
