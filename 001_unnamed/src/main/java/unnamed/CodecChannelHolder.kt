package unnamed

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.StandardMessageCodec

class CodecChannelHolder(val binaryMessenger: DartExecutor) {

    companion object {
        /**
         * One codec is shared by all holders. It is created on first access using Kotlin's default
         * synchronized lazy. It is the plain pigeon codec, as PlatformVideoPlayerHandler's.
         */
        val codec by lazy { StandardMessageCodec() }
    }

}
