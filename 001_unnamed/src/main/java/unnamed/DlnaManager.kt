package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import kotlin.math.roundToInt

/** The session the DLNA connect hands back: the renderer's commands, each answered through its callback. */
typealias DlnaMediaSession = DeviceControlBase

/** [TimeParser] under the name the session's poll calls it by. */
typealias PlaybackTimeConverter = TimeParser

/**
 * The DLNA side of [TrimCastPlugin]: the renderers found by [deviceManager] (keyed by uuid), the connected one and
 * its media session, and the events sent to Dart on the plugin's event channel (each a map of its "type" and
 * "payload").
 */
class DlnaManager(
    val appContext: Context,
    private val eventSinkProvider: () -> EventChannel.EventSink?,
    private val deviceListProvider: () -> List<Map<String, Any?>>,
) : DeviceListener {
    val deviceManager = DlnaDeviceManager()
    val mainHandler = Handler(Looper.getMainLooper())

    val devices = LinkedHashMap<String, TrimDevice>()
    /** Device ids left out of the device list. */
    val excludedIds = mutableSetOf<String>()

    var serviceInitialized = false
    var discoveryToken: String? = null
    var discoveryTimeout: DiscoveryTimeout? = null

    var connectionToken: String? = null
    var playbackToken = ""
    var connectionGeneration = 0
    var connectedDevice: TrimDevice? = null
    var mediaSession: DlnaMediaSession? = null
    var sessionActive = false
    // Reset by the plugin at each connect.
    var pollFailures = 0
    var disconnectReported = false
    var retryCount = 0
    var reconnecting = false

    /** The connect generation under the name [DlnaConnectListener] reads it by. */
    val activeId: Int get() = connectionGeneration

    /** [mediaSession] under the name [DlnaConnectListener] clears it by. */
    var session: DlnaMediaSession?
        get() = mediaSession
        set(value) {
            mediaSession = value
        }

    // The session's poll (PlaybackProgressPoller) reads these.
    val handler: Handler get() = mainHandler
    val controller: DlnaMediaSession? get() = mediaSession
    var durationMs = 0L
    var stoppedCount = 0
    var stoppedReported = false
    private val poller = PlaybackProgressPoller(this)

    override fun onDeviceAdded(device: TrimDevice) {
        devices[device.uuid] = device
        sendEvent("devices", mapOf("discoveryToken" to discoveryToken, "devices" to deviceListProvider()))
    }

    override fun onDeviceRemoved(device: TrimDevice) {
        devices.remove(device.uuid)
        sendEvent("devices", mapOf("discoveryToken" to discoveryToken, "devices" to deviceListProvider()))
    }

    fun sendEvent(type: String, data: Map<String, Any?>) {
        mainHandler.post { eventSinkProvider()?.success(mapOf("type" to type, "payload" to data)) }
    }

    fun sendDiscoveryState(state: String) {
        sendEvent("discoveryState", mapOf("discoveryToken" to (discoveryToken ?: ""), "state" to state))
    }

    fun sendConnectionState(token: String?, state: String, device: TrimDevice?) {
        sendEvent("connection", mapOf(
            "connectionToken" to token,
            "state" to state,
            "device" to device?.let { deviceToMap(it, state) },
        ))
    }

    fun sendPlaybackState(state: String) {
        sendEvent("playbackState", mapOf("castPlaybackToken" to playbackToken, "state" to state))
    }

    fun reportState(state: String) = sendPlaybackState(state)

    /** [volume] from 0.0 to 1.0. */
    fun updateVolume(volume: Double) {
        sendEvent("volume", mapOf("castPlaybackToken" to playbackToken, "volume" to volume))
    }

    fun sendError(code: String, message: String, deviceId: String?, token: String?) {
        sendEvent("error", mapOf(
            "code" to code,
            "message" to message,
            "protocol" to "dlna",
            "deviceId" to deviceId,
            "requestToken" to token,
            "isRecoverable" to true,
        ))
    }

    // The connect listener's names for the events above.
    fun updateState(token: String?, state: String, device: TrimDevice?) = sendConnectionState(token, state, device)

    fun logEvent(code: String, message: String, deviceId: String?, token: String?) = sendError(code, message, deviceId, token)

    fun notifyStatus(state: String) = sendPlaybackState(state)

    /** Ends the session's polling; the renderer dropped it. */
    fun stopSession() {
        stopPolling()
        sessionActive = false
    }

    /** Sends the media to the connected renderer, starts it (at its start position) and follows its state. */
    @Suppress("UNCHECKED_CAST")
    fun loadMedia(args: Map<String, Any?>, result: MethodChannel.Result) {
        val source = args["mediaSource"] as? Map<String, Any?> ?: args
        val session = mediaSession
        val url = source["url"] as? String
        if (session == null) {
            result.error("not_connected", "No DLNA device is connected.", null)
            return
        }
        if (url.isNullOrEmpty()) {
            result.error("invalid_arguments", "loadMedia requires a url.", null)
            return
        }
        playbackToken = source["castPlaybackToken"] as? String ?: playbackToken
        val startMs = (source["startPositionMs"] as? Number)?.toLong() ?: 0L
        val title = source["title"] as? String ?: ""
        session.setPlayUrl(url, title, source["subtitleUrl"] as? String, startMs / 1000, object : CastCommandCallback {
            override fun onSuccess(result1: Any?) {
                if (startMs > 0) session.seekTo(startMs, null)
                mainHandler.post {
                    sendPlaybackState("playing")
                    startPolling()
                    result.success(null)
                }
            }

            override fun onFailure(msg: String) = failLoad(msg, result)
        })
    }

    private fun failLoad(msg: String, result: MethodChannel.Result) {
        mainHandler.post {
            sendError("loadFailed", msg, connectedDevice?.uuid, playbackToken)
            result.error("load_failed", msg, null)
        }
    }

    fun seekTo(positionMs: Long, result: MethodChannel.Result) {
        mediaSession?.seekTo(positionMs, DlnaCommandCallback(result, this)) ?: result.success(null)
    }

    /** [volume] from 0.0 to 1.0; the renderer takes 0 to 100. */
    fun setVolume(volume: Double, result: MethodChannel.Result) {
        val level = (volume * 100).roundToInt().coerceIn(0, 100)
        mediaSession?.setVolume(level, DlnaCommandCallback(result, this)) ?: result.success(null)
    }

    fun disconnectDevice(args: Map<String, Any?>, result: MethodChannel.Result) {
        val token = args["connectionToken"] as? String ?: connectionToken
        val device = connectedDevice
        // Callbacks of the connect being left no longer match.
        connectionGeneration++
        stopPolling()
        if (device != null) runCatching { deviceManager.disconnect(device) }
        mediaSession = null
        connectedDevice = null
        sessionActive = false
        connectionToken = null
        playbackToken = ""
        if (device != null) sendConnectionState(token, "disconnected", device)
        result.success(null)
    }

    private fun startPolling() {
        stoppedCount = 0
        stoppedReported = false
        mainHandler.removeCallbacks(poller)
        mainHandler.postDelayed(poller, POLL_INTERVAL_MS)
    }

    fun stopPolling() {
        mainHandler.removeCallbacks(poller)
    }

    /** Drops every message still queued on this manager's handler (polls, events, replies). */
    fun cancelPendingWork() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun releaseResources() {
        devices.clear()
        mediaSession = null
        connectedDevice = null
        if (serviceInitialized) {
            deviceManager.unbindCastService(appContext)
            serviceInitialized = false
        }
    }

    companion object {
        private const val POLL_INTERVAL_MS = 1000L

        /** A renderer as the Dart side lists it (the fields of a Google Cast device, see [CastPlaybackHandler]). */
        fun deviceToMap(device: TrimDevice, state: String): Map<String, Any?> = mapOf(
            "deviceId" to device.uuid,
            "stableId" to device.uuid,
            "name" to device.name,
            "protocol" to "dlna",
            "connectionState" to state,
            "isAvailable" to true,
            "modelName" to device.details.name,
            "platformDeviceId" to device.platformDeviceId,
        )
    }
}

/** Ends the discovery of [token] when it runs out, unless a newer discovery has started since. */
class DiscoveryTimeout(private val manager: DlnaManager, private val token: String) : Runnable {
    override fun run() {
        if (manager.discoveryToken != token) return
        manager.discoveryTimeout = null
        manager.deviceManager.stopSearch(manager)
        manager.sendDiscoveryState("finished")
        manager.discoveryToken = null
    }
}

/** Counts the DLNA discoveries started in this process (logged). */
object DiscoveryStats {
    private var started = 0

    fun recordStart() {
        started++
        TrimLogger.getInstance().i("TrimCastPlugin", "DLNA discovery #$started started")
    }
}

/**
 * Answers a DLNA command's call on the main thread: null on success; a failure, whatever its message, is reported
 * as a commandTimeout event and answered as command_failed (as the Google Cast side does).
 */
class DlnaCommandCallback(private val result: MethodChannel.Result, private val manager: DlnaManager) : CastCommandCallback {
    override fun onSuccess(result: Any?) {
        manager.mainHandler.post { this.result.success(null) }
    }

    override fun onFailure(msg: String) {
        manager.mainHandler.post {
            manager.sendError("commandTimeout", msg, manager.connectedDevice?.uuid, manager.playbackToken)
            result.error("command_failed", msg, null)
        }
    }
}
