/*
 * Registers a method channel for the Dart side when the plugin attaches to an engine and routes
 * its calls to a NetworkMethodHandler over the device's Wi-Fi and connectivity managers; detaching
 * unregisters it.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/** The network-info plugin of the Dart side: answers its Wi-Fi queries with [NetworkMethodHandler]. */
class NetworkInfoPlugin : FlutterPlugin {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        // The as? cast lets a missing connectivity manager become null, and the helper then reads
        // the address Wi-Fi reports.
        val helper = NetworkAddressHelper(
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager,
        )
        channel = MethodChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/network_info").also {
            it.setMethodCallHandler(NetworkMethodHandler(helper))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler before dropping the channel stops calls reaching it after detach.
        channel?.setMethodCallHandler(null)
        channel = null
    }
}
