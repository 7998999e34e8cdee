/*
 * Bridges Flutter's method and event channels to a DLNA backend and a Google Cast backend.
 * onAttachedToEngine creates both channels and both managers, which read the current event sink
 * and the merged device list through lambdas. onMethodCall decodes each call's argument map and
 * dispatches by method name. Playback calls are routed by activeProtocol, which connectDevice sets
 * and disconnectDevice clears. The Cast path never yields devices and its playback commands fail,
 * so working casting goes through DLNA; onDetachedFromEngine stops DLNA work and Cast timers, then
 * drops every reference.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

/**
 * Flutter plugin entry point.
 *
 * Routes MethodChannel calls to [DlnaManager] or [CastManager] depending on
 * [activeProtocol] and exposes the EventChannel sink.
 */
class TrimCastPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    /**
     * Channel references are held only so onDetachedFromEngine can unregister their handlers; all
     * are null before attach and after detach.
     */
    private var methodChannel: MethodChannel? = null
    private var eventChannel: EventChannel? = null
    /**
     * Set by onListen and cleared by onCancel; the managers read it through provider lambdas, so
     * they see whichever sink is current when they send.
     */
    private var eventSink: EventChannel.EventSink? = null

    /**
     * Null outside the engine attachment; every dispatch branch below checks for null and answers
     * with success(null) rather than failing.
     */
    private var dlnaManager: DlnaManager? = null
    private var castManager: CastManager? = null

    // Protocol of the last connect; routes playback commands and disconnects.
    private var activeProtocol: String? = null

    /**
     * Runs once per engine attachment and must finish before any method call arrives, since
     * dispatch depends on the managers created here.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext

        val channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
        methodChannel = channel

        val events = EventChannel(binding.binaryMessenger, EVENT_CHANNEL)
        events.setStreamHandler(this)
        eventChannel = events

        // The lambdas capture this plugin rather than a value, so a sink registered later by
        // onListen, or a device list changed after construction, is still seen by the manager.
        dlnaManager = DlnaManager(
            context,
            { eventSink },
            { buildDeviceList() }
        )

        castManager = CastManager(
            context = context,
            eventSinkProvider = { eventSink },
            deviceListProvider = { buildDeviceList() }
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Teardown order matters here. Bumping connectionGeneration makes it differ from the
        // generation handed to any DlnaConnectListener created earlier. Pending work and the
        // discovery timeout are cancelled before search and polling stop, and the device is
        // disconnected before resources are released.
        dlnaManager?.let { manager ->
            val deviceManager = manager.deviceManager
            manager.connectionGeneration++
            manager.cancelPendingWork()
            manager.discoveryTimeout?.let { manager.mainHandler.removeCallbacks(it) }
            deviceManager.stopSearch(manager)
            manager.stopPolling()
            val connectedDevice = manager.connectedDevice
            if (connectedDevice != null) {
                // runCatching swallows a disconnect exception so the session flag and resource
                // release below still run.
                runCatching { deviceManager.disconnect(connectedDevice) }
            }
            manager.sessionActive = false
            manager.releaseResources()
        }
        // Cast teardown only cancels a pending timeout runnable and drops its session manager
        // reference.
        castManager?.let { manager ->
            manager.timeoutRunnable?.let { manager.handler.removeCallbacks(it) }
            manager.timeoutRunnable = null
            manager.sessionManager.sessionManager = null
        }
        dlnaManager = null
        castManager = null
        activeProtocol = null
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        eventSink = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    // ---- Device list union ----

    private fun buildDeviceList(): List<Map<String, Any?>> {
        // Builds the DLNA entries by dropping excluded uuids and marking the device whose uuid
        // matches the connected one. With devices {A, B}, B excluded and B connected, A is listed
        // "disconnected", B is filtered out, and then re-added below as "connected".
        val dlnaList = dlnaManager?.let { manager ->
            val connectedDevice = manager.connectedDevice
            val connectedUuid = connectedDevice?.uuid
            val converted = manager.devices.values
                .filter { device -> !manager.excludedIds.contains(device.uuid) }
                .map { device ->
                    val state = if (device.uuid == connectedUuid) "connected" else "disconnected"
                    DlnaManager.deviceToMap(device, state)
                }.toMutableList()
            // The check compares each map's "deviceId" entry with the connected uuid, so the
            // connected device appears exactly once even when it is missing from devices or
            // excluded.
            if (connectedDevice != null &&
                converted.none { it["deviceId"] == connectedDevice.uuid }
            ) {
                converted.add(DlnaManager.deviceToMap(connectedDevice, "connected"))
            }
            converted
        } ?: emptyList()

        // Google Cast contributes no devices in this build.
        val castList = castManager?.let {
            emptyList<Map<String, Any?>>()
        } ?: emptyList()

        // Cast entries come first, then DLNA entries.
        return castList + dlnaList
    }

    // ---- MethodCall dispatch ----

    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A non-map argument becomes an empty map, so every lookup below returns null and the
        // defaults apply.
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()

        when (call.method) {
            "getPlatformCapabilities" -> {
                // A fixed answer that matches which branches below actually do work: DLNA only,
                // with the AirPlay calls replying null.
                result.success(
                    mapOf(
                        "supportsAirPlay" to false,
                        "supportsDLNA" to true,
                        "supportsGoogleCast" to false,
                        "supportsAirPlayPicker" to false,
                        "canOpenAppSettings" to true
                    )
                )
            }

            "startDiscovery" -> {
                // Only a Boolean true enables a backend; a missing key or any other value skips
                // it.
                if (args["includeDLNA"] == true) {
                    val manager = dlnaManager
                    if (manager != null) {
                        val deviceManager = manager.deviceManager
                        val handler = manager.mainHandler
                        val token = args["discoveryToken"] as? String
                        // Without a discovery token the search is not started.
                        if (!token.isNullOrEmpty()) {
                            manager.discoveryToken = token
                            // The service is initialized lazily, once, and the flag is shared with
                            // connectDevice, which does the same.
                            if (!manager.serviceInitialized) {
                                deviceManager.initialize(manager.appContext)
                                manager.serviceInitialized = true
                            }
                            deviceManager.startSearch(manager)
                            manager.sendDiscoveryState("searching")
                            // The timeout defaults to 10000 ms and is never below 1000 ms; a
                            // request of 200 waits 1000 ms.
                            val timeoutMs = (args["timeoutMs"] as? Number)?.toLong() ?: 10000L
                            DiscoveryStats.recordStart()
                            // Any earlier timeout is cancelled first so a restarted search is not
                            // ended by the previous search's runnable.
                            manager.discoveryTimeout?.let { handler.removeCallbacks(it) }
                            val timeout = DiscoveryTimeout(manager, token)
                            handler.postDelayed(timeout, timeoutMs.coerceAtLeast(1000L))
                            manager.discoveryTimeout = timeout
                        }
                    }
                }
                // The Cast branch records the token and reports "searching" but starts no actual
                // search.
                if (args["includeGoogleCast"] == true) {
                    val manager = castManager
                    if (manager != null) {
                        val token = args["discoveryToken"] as? String
                        if (!token.isNullOrEmpty()) {
                            manager.discoveryToken = token
                            manager.sendEvent(
                                "discoveryState",
                                mapOf(
                                    "discoveryToken" to (manager.discoveryToken ?: ""),
                                    "state" to "searching"
                                )
                            )
                        }
                    }
                }
                result.success(null)
            }

            "stopDiscovery" -> {
                dlnaManager?.let { manager ->
                    val token = args["discoveryToken"] as? String
                    // A null token stops unconditionally; a token that differs from the current
                    // one is ignored, so an older caller cannot stop a newer search.
                    if (token == null || token == manager.discoveryToken) {
                        manager.discoveryTimeout?.let { manager.mainHandler.removeCallbacks(it) }
                        manager.discoveryTimeout = null
                        manager.deviceManager.stopSearch(manager)
                        manager.discoveryToken = null
                    }
                }
                castManager?.let { manager ->
                    val token = args["discoveryToken"] as? String
                    if (token == null || token == manager.discoveryToken) {
                        manager.discoveryToken = null
                    }
                }
                result.success(null)
            }

            "getCurrentDevices" -> {
                result.success(buildDeviceList())
            }

            "connectDevice" -> {
                // activeProtocol is set before validation, so it changes even when this connect
                // then fails.
                val protocol = args["protocol"] as? String
                when (protocol) {
                    "dlna" -> {
                        activeProtocol = protocol
                        val manager = dlnaManager
                        if (manager == null) {
                            result.success(null)
                            return
                        }
                        val deviceManager = manager.deviceManager
                        val deviceId = args["deviceId"] as? String
                        // This reads the same "protocol" key already matched as "dlna", so the
                        // unsupported_protocol branch is not reached from here.
                        val requestedProtocol = args["protocol"] as? String
                        val connectionToken = args["connectionToken"] as? String
                        if (deviceId.isNullOrEmpty() || connectionToken.isNullOrEmpty()) {
                            result.error("invalid_arguments", "connectDevice requires deviceId and connectionToken.", null)
                            return
                        }
                        if (requestedProtocol != "dlna") {
                            result.error("unsupported_protocol", "Android currently supports DLNA only.", null)
                            return
                        }
                        // An unknown id is reported through events as "failed" plus an error,
                        // while the call itself still succeeds with null.
                        val device = manager.devices[deviceId]
                        if (device == null) {
                            manager.sendConnectionState(connectionToken, "failed", null)
                            manager.sendError("connectFailed", "DLNA device not found.", deviceId, connectionToken)
                            result.success(null)
                            return
                        }
                        val uuid = device.uuid
                        if (!manager.serviceInitialized) {
                            deviceManager.initialize(manager.appContext)
                            manager.serviceInitialized = true
                        }
                        // The new connectionToken is stored before "connecting" is sent, so later
                        // events for this attempt carry it.
                        manager.connectionToken = connectionToken
                        manager.sendConnectionState(connectionToken, "connecting", device)
                        manager.stopPolling()
                        val previousDevice = manager.connectedDevice
                        // A different previously connected device is dropped first. The target
                        // itself is then disconnected too, so connect always starts from a closed
                        // session; failures in either step are ignored.
                        if (previousDevice != null && previousDevice.uuid != uuid) {
                            runCatching { deviceManager.disconnect(previousDevice) }
                        }
                        runCatching { deviceManager.disconnect(device) }
                        // Session and connected device are cleared before connect, so nothing
                        // points at the old session while the new one is pending.
                        manager.mediaSession = null
                        manager.connectedDevice = null
                        // The incremented generation is passed to the listener; any later connect
                        // or detach increments it again.
                        val generation = ++manager.connectionGeneration
                        // Shared with the callback so "connected" is reported only once.
                        val connectedReported = Ref.BooleanRef()
                        val session = deviceManager.connect(
                            device,
                            DlnaConnectListener(generation, manager, connectionToken, device, connectedReported)
                        )
                        manager.mediaSession = session
                        // A null session means connect failed immediately. The failure goes out as
                        // events and the call replies null rather than an error.
                        if (session == null) {
                            manager.sendConnectionState(connectionToken, "failed", device)
                            manager.sendError("connectFailed", "DLNA connect failed.", uuid, connectionToken)
                            result.success(null)
                        } else {
                            // On success the session state is reset: poll failure count to zero
                            // and the disconnect-reported flag cleared.
                            manager.connectedDevice = device
                            manager.sessionActive = true
                            manager.pollFailures = 0
                            manager.disconnectReported = false
                            if (!connectedReported.element) {
                                connectedReported.element = true
                                manager.sendConnectionState(connectionToken, "connected", device)
                            }
                            // The reply carries the same map shape as a getCurrentDevices entry,
                            // marked "connected".
                            result.success(DlnaManager.deviceToMap(device, "connected"))
                        }
                    }
                    "googleCast" -> {
                        activeProtocol = protocol
                        val manager = castManager
                        if (manager == null) {
                            result.success(null)
                            return
                        }
                        val deviceId = args["deviceId"] as? String
                        val connectionToken = args["connectionToken"] as? String
                        if (deviceId.isNullOrEmpty() || connectionToken.isNullOrEmpty()) {
                            result.error("invalid_arguments", "connectDevice requires deviceId and connectionToken.", null)
                            return
                        }
                        // After argument checks the Cast path always reports "failed" and a
                        // connectFailed error, replying null.
                        manager.connectionToken = connectionToken
                        // No Google Cast device can be resolved in this build.
                        manager.sendConnectionEvent(connectionToken, "failed", null)
                        manager.sendError("connectFailed", "Google Cast device not found.", connectionToken)
                        result.success(null)
                    }
                    else ->
                        result.error("unsupported_protocol", "Unsupported cast protocol: $protocol.", null)
                }
            }

            "disconnectDevice" -> {
                // An explicit protocol argument takes precedence over the protocol remembered from
                // the last connect.
                val protocol = args["protocol"] as? String ?: activeProtocol
                when (protocol) {
                    "dlna" -> dlnaManager?.disconnectDevice(args, result) ?: result.success(null)
                    "googleCast" -> castManager?.handleDisconnect(args, result) ?: result.success(null)
                    else -> {
                        // Unknown protocol: best-effort disconnect on both.
                        dlnaManager?.disconnectDevice(args, noOpResult)
                        castManager?.handleDisconnect(args, noOpResult)
                        result.success(null)
                    }
                }
                // Cleared after every disconnect, so later playback calls fall through to the DLNA
                // branches until the next connect.
                activeProtocol = null
            }

            "loadCastMedia" -> {
                // Any activeProtocol other than "googleCast", including null, routes to DLNA.
                if (activeProtocol == "googleCast") {
                    castManager?.loadCastMedia(args, result) ?: result.success(null)
                } else {
                    dlnaManager?.loadMedia(args, result) ?: result.success(null)
                }
            }

            "sendCastCommand" -> {
                if (activeProtocol == "googleCast") {
                    // A missing manager answers success(null) and returns from onMethodCall
                    // immediately.
                    val manager = castManager ?: run {
                        result.success(null)
                        return
                    }
                    when (args["type"] as? String) {
                        "play" -> {
                            sendGoogleCastCommand(manager, CastCommandType.PLAY, result)
                        }
                        "pause" -> {
                            sendGoogleCastCommand(manager, CastCommandType.PAUSE, result)
                        }
                        "stop" -> {
                            sendGoogleCastCommand(manager, CastCommandType.STOP, result)
                            // After the failing command reply, a "stopped" playback state event is
                            // still sent.
                            manager.sendPlaybackState("stopped")
                        }
                        "seek" -> {
                            // A missing or non-numeric position becomes 0, so the seek targets the
                            // start. On Cast the seek goes through handleCommandTimeout.
                            val positionMs = (args["positionMs"] as? Number)?.toLong() ?: 0L
                            manager.handleCommandTimeout(positionMs, result)
                        }
                        "setVolume" -> {
                            // A missing volume becomes 0.0.
                            val volume = (args["volume"] as? Number)?.toDouble() ?: 0.0
                            manager.setVolume(volume, result)
                        }
                        "loadMedia" -> {
                            @Suppress("UNCHECKED_CAST")
                            val mediaSource = args["mediaSource"] as? Map<String, Any?>
                            if (mediaSource == null) {
                                result.error("invalid_arguments", "loadMedia command requires mediaSource.", null)
                            } else {
                                manager.loadCastMedia(mediaSource, result)
                            }
                        }
                        else -> {
                            // An unknown type goes out as a commandUnsupported event tagged with
                            // the playback token, while the call itself succeeds.
                            manager.sendError(
                                "commandUnsupported",
                                "Unsupported command: ${args["type"]}.",
                                manager.playbackToken
                            )
                            result.success(null)
                        }
                    }
                } else {
                    val manager = dlnaManager ?: run {
                        result.success(null)
                        return
                    }
                    when (args["type"] as? String) {
                        "play" -> {
                            val mediaSession = manager.mediaSession
                            // Without a media session the command is skipped and answered with
                            // success(null); otherwise DlnaCommandCallback answers it.
                            mediaSession?.play(DlnaCommandCallback(result, manager)) ?: result.success(null)
                        }
                        "pause" -> {
                            val mediaSession = manager.mediaSession
                            mediaSession?.pause(DlnaCommandCallback(result, manager)) ?: result.success(null)
                        }
                        "stop" -> {
                            val mediaSession = manager.mediaSession
                            mediaSession?.stop(DlnaCommandCallback(result, manager)) ?: result.success(null)
                        }
                        "seek" -> {
                            val positionMs = (args["positionMs"] as? Number)?.toLong() ?: 0L
                            manager.seekTo(positionMs, result)
                        }
                        "setVolume" -> {
                            val volume = (args["volume"] as? Number)?.toDouble() ?: 0.0
                            manager.setVolume(volume, result)
                        }
                        "loadMedia" -> {
                            @Suppress("UNCHECKED_CAST")
                            val mediaSource = args["mediaSource"] as? Map<String, Any?>
                            if (mediaSource == null) {
                                result.error("invalid_arguments", "loadMedia command requires mediaSource.", null)
                            } else {
                                manager.loadMedia(mediaSource, result)
                            }
                        }
                        else -> result.success(null)
                    }
                }
            }

            "seekCastTo" -> {
                // Same defaults and protocol routing as the "seek" command type above.
                val positionMs = (args["positionMs"] as? Number)?.toLong() ?: 0L
                if (activeProtocol == "googleCast") {
                    castManager?.handleCommandTimeout(positionMs, result) ?: result.success(null)
                } else {
                    dlnaManager?.seekTo(positionMs, result) ?: result.success(null)
                }
            }

            "setCastVolume" -> {
                // Same defaults and protocol routing as the "setVolume" command type above.
                val volume = (args["volume"] as? Number)?.toDouble() ?: 0.0
                if (activeProtocol == "googleCast") {
                    castManager?.setVolume(volume, result) ?: result.success(null)
                } else {
                    dlnaManager?.setVolume(volume, result) ?: result.success(null)
                }
            }

            "getCurrentAirPlayRoute" -> {
                // AirPlay is reported as unsupported, so both AirPlay calls reply null.
                result.success(null)
            }

            "showAirPlayPicker" -> {
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * A Result that ignores every reply, used where a manager must be given a Result but the real
     * one is answered separately.
     */
    private val noOpResult = object : MethodChannel.Result {
        override fun success(result: Any?) {}
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }

    /**
     * Every Cast playback command emits a commandTimeout error event and replies with a
     * command_failed error, whatever the command type.
     */
    private fun sendGoogleCastCommand(
        manager: CastManager,
        type: CastCommandType,
        result: MethodChannel.Result
    ) {
        val command = TrimGoogleCastCommand(type)
        // Google Cast is unavailable in this build, so the command always fails.
        manager.sendError("commandTimeout",
            "Google Cast is unavailable in this build.", manager.playbackToken)
        result.error("command_failed", "Google Cast is unavailable in this build.", null)
    }

    companion object {
        /**
         * These names must match the channel names on the Dart side, or calls and events are not
         * delivered.
         */
        private const val CHANNEL = "trim_cast_plugin"
        private const val EVENT_CHANNEL = "trim_cast_plugin/events"
    }
}
