/*
 * Registers the Android side of shared Flutter channels on each engine it attaches to: logging,
 * routing, device info, input method and toast. The companion fields attached and routerMessenger
 * are shared by all instances, so the router handler and FlutterRouterApi belong to the first
 * engine to attach until that engine detaches. On detach the handlers of that engine's messenger
 * are cleared, and the router is released only when the detaching messenger is the recorded one.
 */
package unnamed

import android.app.Application
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * 平台通用插件
 * - 引擎内日志模块
 * - 页面跳转模块
 * - 设备相关信息获取模块
 * - 输入法框相关模块
 * - 吐丝相关模块
 */
class TrimCommonPlugin : FlutterPlugin {
    /**
     * Logger, device info, input method and toast channels are registered on every attach. The
     * router is registered on one engine at a time.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogApi.setUp(binding.binaryMessenger, LogPrinter)
        // attached is reset when the engine holding the router detaches, so a later engine gets it.
        if (!attached) {
            val routerHandler = EngineBindingHolder.instance
            // Bound to the messenger of the engine that holds the router handler.
            if (EngineBindingHolder.flutterRouterApi == null) {
                EngineBindingHolder.flutterRouterApi = FlutterRouterApi(binding.binaryMessenger)
            }
            PlatformRouterApi.setUp(binding.binaryMessenger, routerHandler)
            routerMessenger = binding.binaryMessenger
            attached = true
        }

        // Each attach overwrites these process-wide values, so they reflect the engine that
        // attached last.
        DeviceInfoUtils.appContext = binding.applicationContext as Application
        DeviceInfoUtils.cachedDeviceId = DeviceInfoUtils.readCachedDeviceId()
        DeviceInfoUtilsWrapper.setUp(binding.binaryMessenger, DeviceInfoHandler)

        InputMethodPlugin.setupChannel(binding)
        // messageListener is set whatever instance holds, so the last attached messenger receives
        // it; when instance is null every toast channel below gets a null handler.
        val toastManager = ScheduledTaskManager.instance
        ScheduledTaskManager.messageListener = MessageCodecHolder(binding.binaryMessenger)
        // The four toast channels share PlatformToastApi.codec and differ only in channel name and
        // handler class.
        BasicMessageChannel(
            binding.binaryMessenger,
            "dev.flutter.pigeon.trim_common_plugin.PlatformToast.showToast",
            PlatformToastApi.codec
        ).apply {
            if (toastManager != null) {
                setMessageHandler(ToastSettingsMessageHandler(toastManager))
            } else {
                setMessageHandler(null)
            }
        }
        BasicMessageChannel(
            binding.binaryMessenger,
            "dev.flutter.pigeon.trim_common_plugin.PlatformToast.showToastDismissOthers",
            PlatformToastApi.codec
        ).apply {
            if (toastManager != null) {
                setMessageHandler(PlatformToastMessageHandler(toastManager))
            } else {
                setMessageHandler(null)
            }
        }
        BasicMessageChannel(
            binding.binaryMessenger,
            "dev.flutter.pigeon.trim_common_plugin.PlatformToast.hideToast",
            PlatformToastApi.codec
        ).apply {
            if (toastManager != null) {
                setMessageHandler(MessageHandlerAdapter(toastManager))
            } else {
                setMessageHandler(null)
            }
        }
        BasicMessageChannel(
            binding.binaryMessenger,
            "dev.flutter.pigeon.trim_common_plugin.PlatformToast.hideAllToast",
            PlatformToastApi.codec
        ).apply {
            if (toastManager != null) {
                setMessageHandler(MessageChannelHandler(toastManager))
            } else {
                setMessageHandler(null)
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogApi.setUp(binding.binaryMessenger, null)
        // This runs for every detaching engine; on engines that never held the router it clears a
        // handler that was never set there.
        PlatformRouterApi.setUp(binding.binaryMessenger, null)
        // Only the engine recorded at registration resets the router state, so detaching another
        // engine leaves the router in place.
        if (binding.binaryMessenger == routerMessenger) {
            routerMessenger = null
            EngineBindingHolder.flutterRouterApi = null
            attached = false
        }
        DeviceInfoUtilsWrapper.setUp(binding.binaryMessenger, null)
        InputMethodPlugin.unregisterChannel(binding.binaryMessenger)
    }

    companion object {
        /**
         * True while some engine holds the router handler; it is checked before registering and is
         * set back to false only when that engine detaches.
         */
        var attached = false
        private var routerMessenger: BinaryMessenger? = null
    }
}
