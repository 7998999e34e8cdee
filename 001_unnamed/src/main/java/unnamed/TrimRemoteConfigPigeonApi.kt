package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Host to Flutter: the channels on which the remote configuration's updates go to the Dart side. */
class TrimRemoteConfigPigeonApi(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { TrimRemoteConfigCodec() }
    }
}
