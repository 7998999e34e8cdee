/*
 * Exposes native logging to Flutter through LogApi. Attaching to the engine registers this object
 * as the handler, and detaching clears it. Verbose messages go through TagBuilder. Debug, info,
 * warn and error go to TrimLogger.instance with the tag and text passed unchanged.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin

class LogFlutterPlugin : FlutterPlugin, LogApi {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registers this instance as the handler for every LogApi channel on this messenger.
        LogApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters the handlers, so the messenger stops calling into this plugin
        // after it detaches.
        LogApi.setUp(binding.binaryMessenger, null)
    }

    override fun v(tag: String, logContent: String) {
        // Priority 2 is the verbose level
        tag?.let {
            TagBuilder.withLabel(it).log(2, logContent)
        } ?: TagBuilder.instance.log(2, logContent)
    }

    override fun d(tag: String, logContent: String) {
        TrimLogger.instance.debug(tag, logContent)
    }

    override fun i(tag: String, logContent: String) {
        TrimLogger.instance.info(tag, logContent)
    }

    override fun w(tag: String, logContent: String) {
        TrimLogger.instance.warn(tag, logContent)
    }

    override fun e(tag: String, logContent: String) {
        TrimLogger.instance.error(tag, logContent)
    }

}
