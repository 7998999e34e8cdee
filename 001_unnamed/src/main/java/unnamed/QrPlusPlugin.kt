/*
 * Connects a Flutter plugin to Android: on engine attach it registers a native view factory. It
 * mirrors the current activity and its binding in PluginState and clears both whenever the
 * activity detaches.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** QrPlusPlugin */
class QrPlusPlugin: FlutterPlugin, ActivityAware {

    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
        PluginState.activity = activityPluginBinding.activity
        PluginState.binding = activityPluginBinding
    }

    /**
     * A config change recreates the activity, so the new one replaces the stored references.
     */
    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
        PluginState.activity = activityPluginBinding.activity
        PluginState.binding = activityPluginBinding
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val register = flutterPluginBinding.platformViewRegistry
        val messenger = flutterPluginBinding.binaryMessenger
        // Flutter code creates this view by passing the same view type string.
        register.registerViewFactory("net.touchcapture.qr.flutterqrplus/qrview", NativeVideoViewFactory(messenger))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromActivityForConfigChanges() {
        PluginState.activity = null
        PluginState.binding = null
    }

    override fun onDetachedFromActivity() {
        PluginState.activity = null
        PluginState.binding = null
    }
}
