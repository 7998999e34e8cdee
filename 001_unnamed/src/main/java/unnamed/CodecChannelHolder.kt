package unnamed

import io.flutter.embedding.engine.dart.DartExecutor

class CodecChannelHolder(val binaryMessenger: DartExecutor) {

    companion object {
        /**
         * One codec is shared by all holders. It is created on first access using Kotlin's default
         * synchronized lazy.
         */
        val codec by lazy { CodecFactory.getPigeonCodec(1) }
    }

}
