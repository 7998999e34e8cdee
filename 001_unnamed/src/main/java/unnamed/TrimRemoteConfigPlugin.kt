/*
 * Flutter plugin bridging the remote config manager to Dart. Attaching registers it as the host
 * API handler, builds the Dart-side API on the same messenger and listens for config changes,
 * pushing each full config map to Dart. Detaching unregisters the handler and listener and stops
 * any fetch timer. The setters store their arguments into AppGlobals fields, and fetchConfig reads
 * the interval.
 */
package unnamed

import com.welririx.data.TRNConfigData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import java.util.Timer

class TrimRemoteConfigPlugin : FlutterPlugin, TrimRemoteConfigApi, ConfigListener {
    /** 设置配置拉取间隔（秒） */
    override fun setFetchInterval(interval: Long) {
        AppGlobals.timeoutSeconds = interval
    }

    private var pigeonApi: TrimRemoteConfigPigeonApi? = null
    override fun onConfigChanged(data: TRNConfigData) {
        // Before attach, pigeonApi is null and changes are dropped. A null map from getAll is sent
        // as an empty map inside a one-element list.
        val all = data.getAll() ?: mapOf()
        pigeonApi?.let { api ->
            val callback = ConfigUpdateCallback()
            val messageChannelSuffix = ""
            val channelName =
                "dev.flutter.pigeon.trim_remote_config.TrimRemoteConfigProvider.onConfigUpdate$messageChannelSuffix"
            BasicMessageChannel<Any?>(api.binaryMessenger, channelName, TrimRemoteConfigPigeonApi.codec)
                .send(listOf(all), ConfigUpdateReply(callback, channelName))
        }
    }

    override fun getConfig(key: String): Any? {
        return (RemoteConfigManager.getInstance().removeConfig[key])
    }

    override fun fetchConfig() {
        val manager = RemoteConfigManager.getInstance()
        // Any running timer is cancelled first, so each call restarts the schedule instead of
        // adding a second one.
        manager.fetchTimer?.cancel()
        manager.fetchTimer = null
        val interval = AppGlobals.timeoutSeconds
        // The interval is in seconds: 30 fetches immediately and then every 30000 ms. Zero or a
        // negative value leaves no timer, yet reportAppInfo still runs.
        if (interval > 0L) {
            // 按拉取间隔（秒）周期性拉取配置
            val timer = Timer(false)
            timer.schedule(ConfigFetchTask(manager), 0L, interval * 1000L)
            manager.fetchTimer = timer
        }
        manager.reportAppInfo()
    }

    override fun setBaseUrl(url: String) {
        AppGlobals.channelId = url
    }

    override fun setMoudle(module: String) {
        AppGlobals.versionName = module
    }

    override fun getAllConfig(): Map<String?, Any?> {
        return (TRNConfigData(RemoteConfigManager.getInstance().removeConfig).getAll() ?: mapOf()).toMap<String?, Any?>()
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        TrimRemoteConfigApi.setUp(binding.binaryMessenger, this)
        pigeonApi = TrimRemoteConfigPigeonApi(binding.binaryMessenger)
        RemoteConfigManager.getInstance().addListener(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        TrimRemoteConfigApi.setUp(binding.binaryMessenger, null)
        RemoteConfigManager.getInstance().removeListener(this)
        RemoteConfigManager.getInstance().fetchTimer?.cancel()
        RemoteConfigManager.getInstance().fetchTimer = null
    }
}
