/*
 * On attach, registers ModelDispatcher and VideoPlayerUtilHandler on the engine's binary messenger
 * and publishes a PigeonMessenger through FlutterApiHolder. On detach, it passes null for each
 * handler and clears the holder.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterMessagePlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PigeonAddSubtitlePermApi.setUp(binding.binaryMessenger, ModelDispatcher)

        FlutterApiHolder.messenger = PigeonMessenger(binding.binaryMessenger)
        VideoPlayerUtilApi.setUp(binding.binaryMessenger, VideoPlayerUtilHandler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PigeonAddSubtitlePermApi.setUp(binding.binaryMessenger, null)
        FlutterApiHolder.messenger = null
        VideoPlayerUtilApi.setUp(binding.binaryMessenger, null)
    }
}
