/*
 * Connects a Flutter engine to one process-wide PlaybackCoordinator through this plugin's
 * SessionCommandBridge. On attach, the plugin fills in the bridge's coordinator, callbacks and
 * main-thread handler, and registers the bridge as the host API. It then installs the bridge as
 * the static instance and as the coordinator's event, callback and diagnostic hooks. On detach, it
 * unregisters the host API and clears the hooks, but only while its bridge is still the registered
 * instance.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Registers the playback session channels and hosts the native playback-session coordinator. */
class PlaybackCoordinatorPlugin :
  FlutterPlugin {
  val coordinator = SessionCommandBridge()

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val bridge = coordinator
    val applicationContext = binding.applicationContext
    val binaryMessenger = binding.binaryMessenger
    val appContext = applicationContext.applicationContext
    // Shared coordinator instance, created lazily under the holder's lock.
    val playbackCoordinator = PlaybackCoordinatorHolder.instance ?: synchronized(PlaybackCoordinatorHolder) {
      // The second null check under the lock ensures that concurrent attaches create only one
      // coordinator, and the callback is registered before other threads can see the coordinator.
      PlaybackCoordinatorHolder.instance ?: PlaybackCoordinator(appContext.applicationContext).also {
        it.register(PlaybackCoordinatorCallback(it))
        PlaybackCoordinatorHolder.instance = it
      }
    }
    bridge.coordinator = playbackCoordinator
    bridge.callbacks = PlaybackSessionFlutterApi(binaryMessenger)
    bridge.handler = Handler(Looper.getMainLooper())
    PlaybackSessionHostApi.setUp(binaryMessenger, bridge)
    // Publishing the bridge and its hooks under the same lock that detach uses prevents detach
    // from seeing a bridge whose hooks are only half set.
    synchronized(SessionCommandBridge.lock) {
      SessionCommandBridge.instance = bridge
      playbackCoordinator.commandHandler = bridge::publishEvent
      playbackCoordinator.callback = SessionBridgeCallback(bridge)
      playbackCoordinator.shadowDiagnosticHandler = bridge::sendShadowDiagnostic
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val bridge = coordinator
    val binaryMessenger = binding.binaryMessenger
    PlaybackSessionHostApi.setUp(binaryMessenger, null)
    synchronized(SessionCommandBridge.lock) {
      // The identity check leaves alone the hooks of a bridge from a newer engine that replaced
      // this one.
      if (SessionCommandBridge.instance === bridge) {
        bridge.coordinator?.commandHandler = null
        bridge.coordinator?.callback = null
        bridge.coordinator?.shadowDiagnosticHandler = null
        SessionCommandBridge.instance = null
      }
    }
    bridge.coordinator = null
    bridge.callbacks = null
    bridge.handler = null
  }
}
