/*
 * A Flutter plugin that, on attach, binds several Pigeon APIs to singleton handlers and registers
 * the volume method and event channels with VolumeControlPlugin. It also starts a volume broadcast
 * receiver and hands the app context to DownloadNotifier. On detach it passes null handlers to the
 * same setUp calls and clears the singleton fields. All state lives in shared objects, so whatever
 * one attach stores, the matching detach clears.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import com.lorviro.trim_base_plugin.plugin.VolumeChangeReceiver
import io.flutter.embedding.engine.plugins.FlutterPlugin

class TrimBasePlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // 初始化全局事件总线API
        PigeonGlobalEventApi.Setup.setUp(binding.binaryMessenger, GlobalEventBus)
        // The receiver is kept in eventReceiver so detach can remove this exact instance from
        // receivers.
        GlobalEventBus.eventReceiver = MessageChannelHolder(binding.binaryMessenger).also {
            GlobalEventBus.receivers.add(it)
        }
        // 初始化鸿蒙校验API
        HarmonyOsCheckerApi.Setup.setUp(binding.binaryMessenger, HarmonyOsChecker)
        // 初始化存储路径API
        PigeonStoragePathApi.Setup.setUp(binding.binaryMessenger, StoragePathPlugin)

        ClickEventApi.Setup.setUp(binding.binaryMessenger, ClickEventLogger)

        // 注册音量控制 MethodChannel 和 EventChannel
        VolumeControlPlugin.appContext = binding.applicationContext
        // The as? cast yields null rather than throwing if the service is missing or not an
        // AudioManager.
        val audioManagerInst = binding.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        VolumeControlPlugin.audioManager = audioManagerInst
        // Channel names must match those used on the Dart side.
        val volMethodChannel = io.flutter.plugin.common.MethodChannel(binding.binaryMessenger, "com.lorviro.trim_base_plugin/system_volume")
        volMethodChannel.setMethodCallHandler(VolumeControlPlugin)
        VolumeControlPlugin.methodChannel = volMethodChannel
        val volEventChannel = io.flutter.plugin.common.EventChannel(binding.binaryMessenger, "com.lorviro.trim_base_plugin/system_volume_events")
        volEventChannel.setStreamHandler(VolumeControlPlugin)
        VolumeControlPlugin.eventChannel = volEventChannel
        // 注册音量广播接收器
        if (VolumeControlPlugin.volumeReceiver == null) {
            VolumeControlPlugin.appContext?.let { ctx ->
                val r = VolumeChangeReceiver()
                VolumeControlPlugin.volumeReceiver = r
                val f = android.content.IntentFilter("android.media.VOLUME_CHANGED_ACTION")
                ctx.registerReceiver(r, f)
            }
        }

        val downloadNotifier = DownloadNotifier.instance
        downloadNotifier.context = binding.applicationContext
        // DownloadNotifier's context is set before its API is exposed, so calls from Dart find it
        // already set.
        KeepAliveApi.KeepAliveApiSetup.setUp(binding.binaryMessenger, downloadNotifier)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        // 清理全局事件总线API
        PigeonGlobalEventApi.Setup.setUp(binding.binaryMessenger, null)
        if (GlobalEventBus.eventReceiver != null) {
            GlobalEventBus.eventReceiver?.let {
                GlobalEventBus.receivers.remove(it)
            }
        }
        GlobalEventBus.eventReceiver = null
        // 清理鸿蒙校验API
        HarmonyOsCheckerApi.Setup.setUp(binding.binaryMessenger, null)
        // 清理存储路径API
        PigeonStoragePathApi.Setup.setUp(binding.binaryMessenger, null)
        ClickEventApi.Setup.setUp(binding.binaryMessenger, null)

        // 卸载音量控制
        VolumeControlPlugin.methodChannel?.setMethodCallHandler(null)
        VolumeControlPlugin.eventChannel?.setStreamHandler(null)
        VolumeControlPlugin.eventSink = null
        // Unregistering runs before appContext is nulled below, since it needs the context. An
        // error from unregister is ignored, and the field is still cleared so the next attach
        // registers anew.
        VolumeControlPlugin.appContext?.let { ctx ->
            VolumeControlPlugin.volumeReceiver?.let { r ->
                try { ctx.unregisterReceiver(r) } catch (_: Throwable) {}
                VolumeControlPlugin.volumeReceiver = null
            }
        }
        VolumeControlPlugin.methodChannel = null
        VolumeControlPlugin.eventChannel = null
        VolumeControlPlugin.audioManager = null
        VolumeControlPlugin.appContext = null

        KeepAliveApi.KeepAliveApiSetup.setUp(binding.binaryMessenger, null)
    }
}
