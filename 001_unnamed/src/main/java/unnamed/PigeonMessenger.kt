package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * 协议层消息容器 — 仅负责与 Flutter 侧 Pigeon 协议通信
 */
class PigeonMessenger(val messenger: BinaryMessenger) {
    companion object {
        /**
         * One shared codec instance serves all channels.
         */
        val codec: StandardMessageCodec by lazy { StandardMessageCodec() }
    }

}
