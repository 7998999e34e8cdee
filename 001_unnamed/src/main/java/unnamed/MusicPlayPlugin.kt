/*
 * Flutter plugin that answers calls on the "trim_music_plugin" channel and registers a native
 * platform view factory for music progress views. onAttachedToEngine must run first: it creates
 * the factory that updateMusicPlayProgress looks views up in by id. onDetachedFromEngine drops the
 * channel handler and the factory. The other methods reply with fixed values, and only progress
 * updates reach a native view.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MusicPlayPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    var channel: MethodChannel? = null
    var progressViewRegistry: NativeViewFactory? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        progressViewRegistry = NativeViewFactory()
        channel = MethodChannel(binding.binaryMessenger, "trim_music_plugin").also {
            it.setMethodCallHandler(this)
        }
        binding.platformViewRegistry.registerViewFactory(
            "trim_music_plugin/music_play_progress",
            progressViewRegistry!!
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        progressViewRegistry = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "showMusicToastDismissOthers" -> {
                result.success(null)
            }
            "dismissMusicToast" -> {
                result.success(null)
            }
            "updateMusicPlayProgress" -> {
                val map = call.arguments as? Map<*, *>
                // viewId may arrive as any Number type, e.g. a Long 3, and is narrowed to Int 3
                // for the view lookup.
                val viewId = (map?.get("viewId") as? Number)?.toInt()
                val params = map?.get("params") as? Map<*, *>
                if (viewId == null || params == null) {
                    result.error("invalid_args", "Missing music progress viewId or params", null)
                    return
                }
                // An unknown viewId or a detached plugin is skipped silently and still reports
                // success.
                progressViewRegistry?.views?.get(viewId)?.updateProgress(params)
                result.success(null)
            }
            "isIPad" -> {
                result.success(false)
            }
            "supportsLiquidGlass" -> {
                result.success(false)
            }
            else -> result.notImplemented()
        }
    }
}
