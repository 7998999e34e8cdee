/*
 * Bridges cast commands that arrive over a Flutter method channel to an UnavailableCastController
 * and reports the outcomes as typed events. Every event goes through sendEvent, which wraps it as
 * a map with type and payload and posts it to the main looper, so any method may emit from any
 * thread. In this build, loading media emits "loading", then "failed", then an error; volume and
 * timeout commands answer with command_failed. The fields playbackToken, castDevice and the token
 * fields carry state from one command to the next.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * sendEvent calls eventSinkProvider again for each event instead of holding a sink, so while it
 * returns null, events are dropped without any call to success.
 */
class CastPlaybackHandler(
    context: Context,
    private val eventSinkProvider: () -> EventChannel.EventSink?,
    deviceListProvider: () -> List<Map<String, Any?>>,
) : CastListener {

    /**
     * Main-looper handler: sendEvent posts through it, and handleDisconnect schedules the deferred
     * disconnect task on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the task from the last replaceDevice disconnect, so the next one can cancel it before
     * posting its own.
     */
    var timeoutRunnable: PendingDisconnectTask? = null

    val sessionManager = UnavailableCastController()

    // Track current cast session state
    var castSessionId: String? = null
    var castDeviceName: String? = null
    var castDevice: TrimDevice? = null
    /**
     * Empty means no active playback: sendPlaybackState drops updates while it is empty, and
     * handleDisconnect clears it.
     */
    var playbackToken = ""

    // The tokens of the running discovery and connect, which the cast plugin keeps here.
    var discoveryToken: String? = null
    var connectionToken: String? = null

    init {
        // The handler passes itself to the controller's sessionManager property during
        // construction.
        sessionManager.sessionManager = this
    }

    // -- sendConnectionEvent ---------------------------------------------------
    fun sendConnectionEvent(connectionToken: String, state: String, device: TrimDevice?) {
        // A null device sends "device" as null. Both deviceId and stableId carry the uuid, an
        // empty name falls back to "Google Cast", and every capability flag is fixed at true.
        sendEvent("connection", mapOf(
            "connectionToken" to connectionToken,
            "state" to state,
            "device" to (device?.let {
                mapOf(
                    "deviceId" to device.uuid,
                    "stableId" to device.uuid,
                    "name" to device.name.ifEmpty { "Google Cast" },
                    "protocol" to "googleCast",
                    "category" to "appCast",
                    "connectionState" to state,
                    "isAvailable" to true,
                    "modelName" to device.details.name,
                    "platformDeviceId" to device.platformDeviceId,
                    "capabilities" to mapOf(
                        "supportsPlayPause" to true,
                        "supportsPreviousNext" to true,
                        "supportsSeek" to true,
                        "supportsVolume" to true,
                        "supportsProgress" to true,
                        "supportsPlaybackState" to true,
                        "supportsSetSource" to true,
                    ),
                )
            }),
        ))
    }

    // -- sendEvent (posts to main thread) ----------------------------------------
    fun sendEvent(type: String, payload: Map<String, Any?>) {
        // The type/payload map is built inside the posted block, so the sink is called on the main
        // thread even when the caller is on another thread.
        handler.post {
            eventSinkProvider()?.success(mapOf("type" to type, "payload" to payload))
        }
    }

    // -- sendError (with protocol field) --------------------------------------
    fun sendError(code: String, message: String, requestToken: String?) {
        // deviceId is null when no castDevice is set, and every error is marked recoverable.
        sendEvent("error", mapOf(
            "code" to code,
            "message" to message,
            "protocol" to "googleCast",
            "deviceId" to castDevice?.uuid,
            "requestToken" to requestToken,
            "isRecoverable" to true,
        ))
    }

    // -- sendPlaybackState (only while a playback token is set) ---------------
    fun sendPlaybackState(state: String) {
        // Without this guard, state updates would go out with an empty castPlaybackToken that no
        // load matches.
        if (playbackToken.isEmpty()) {
            return
        }
        sendEvent("playbackState", mapOf(
            "castPlaybackToken" to playbackToken,
            "state" to state,
        ))
    }

    // -- Cast command handlers --------------------------------------------------

    fun loadCastMedia(args: Map<*, *>, result: MethodChannel.Result) {
        // A missing or non-String url returns the error at once, before the token is checked.
        // Other text fields default to "", and numbers default to 0. autoPlay is true unless the
        // argument is exactly false, so a missing or null value gives true.
        val source = CastSource(
            url = args["url"] as? String ?: return result.error("invalid_arguments", "loadCastMedia requires url and castPlaybackToken.", null),
            title = args["title"] as? String ?: "",
            artist = args["artist"] as? String ?: "",
            album = args["album"] as? String ?: "",
            artworkUrl = args["artworkUrl"] as? String ?: "",
            mimeType = args["mimeType"] as? String ?: "",
            durationMs = (args["durationMs"] as? Number)?.toLong() ?: 0L,
            startPositionMs = (args["startPositionMs"] as? Number)?.toLong() ?: 0L,
            autoPlay = args["autoPlay"] != false,
        )
        val token = args["castPlaybackToken"] as? String ?: ""
        // Both a missing token and an empty token are rejected. playbackToken is only replaced
        // after url and token pass.
        if (token.isEmpty()) {
            return result.error("invalid_arguments", "loadCastMedia requires url and castPlaybackToken.", null)
        }
        playbackToken = token

        // Order of events for a load: "loading", then "failed", then a loadMediaFailed error that
        // carries the new token.
        sendPlaybackState("loading")

        // Cast is unavailable in this build
        sessionManager.loadMedia(source)
        sendPlaybackState("failed")
        sendError("loadMediaFailed", "Google Cast is unavailable in this build.", playbackToken)
        // The method call still succeeds; the failure reaches Dart only through the events.
        result.success(null)
    }

    fun handleDisconnect(args: Map<*, *>, result: MethodChannel.Result) {
        val reason = args["reason"] as? String ?: ""

        // The "replaceDevice" reason schedules the deferred task and suppresses the disconnected
        // event; any other reason, including a missing one, reports the disconnect.
        if (reason == "replaceDevice") {
            // Replace any pending deferred task with a new one
            timeoutRunnable?.let { handler.removeCallbacks(it) }
            // Example: two replaceDevice calls 2000 ms apart remove the first task, so only the
            // second runs, 5000 ms after its own call.
            timeoutRunnable = PendingDisconnectTask().also { handler.postDelayed(it, 5000L) }
        }

        // Actually end the session regardless
        castDevice?.let {
            sessionManager.endSession(it)
        }

        // Report the disconnect unless the device is being replaced
        if (reason != "replaceDevice") {
            // The connection token is the stored connection token, else the device name, or empty.
            sendConnectionEvent(
                connectionToken = connectionToken ?: castDeviceName ?: "",
                state = "disconnected",
                device = castDevice
            )
        }

        // Reset state
        castDevice = null
        // Only the device and the playback token are cleared. castDeviceName, castSessionId and
        // connectionToken keep their values, so onGoogleCastUnavailable can still fall back to the
        // name.
        playbackToken = ""
        result.success(null)
    }

    /** Signal from session manager that the cast device has become unavailable. */
    override fun onGoogleCastUnavailable() {
        // The request token is the playback token when it is non-empty, else castDeviceName, else
        // castSessionId, and may be null.
        sendError("googleCastUnavailable", "Google Cast is unavailable in this build.",
            playbackToken.ifEmpty { castDeviceName ?: castSessionId })
    }

    fun setVolume(volume: Double, result: MethodChannel.Result) {
        // Example: 1.4 becomes 1.0 and -0.2 becomes 0.0 before the value reaches the controller;
        // the call then still reports commandTimeout and fails.
        val clamped = volume.coerceIn(0.0, 1.0)
        sessionManager.setVolume(clamped)
        sendError("commandTimeout", "Google Cast is unavailable in this build.", playbackToken)
        result.error("command_failed", "Google Cast is unavailable in this build.", null)
    }

    fun handleCommandTimeout(timeoutMs: Long, result: MethodChannel.Result) {
        // The error is reported twice: as an event on the sink and as a failed result for the
        // caller.
        sendError("commandTimeout", "Google Cast is unavailable in this build.", playbackToken)
        result.error("command_failed", "Google Cast is unavailable in this build.", null)
    }
}
