package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/** The Google Cast commands of [TrimCastPlugin]. */
enum class CastCommandType { PLAY, PAUSE, STOP }

/**
 * The Google Cast side of [TrimCastPlugin]. Google Cast is unavailable in this build: it finds no device, and every
 * command fails, reported as an error event (tagged with its token) and on the call.
 */
class CastManager(
    val context: Context,
    private val eventSinkProvider: () -> EventChannel.EventSink?,
    private val deviceListProvider: () -> List<Map<String, Any?>>,
) {
    /** Google Cast's session manager, whose listener hears when a session cannot be had. */
    class SessionManager {
        var listener: CastListener? = null
    }

    val handler = Handler(Looper.getMainLooper())
    val sessionManager = SessionManager().also {
        it.listener = object : CastListener {
            override fun onGoogleCastUnavailable() = sendError("googleCastUnavailable", UNAVAILABLE, connectionToken)
        }
    }

    var discoveryToken: String? = null
    var connectionToken: String? = null
    var playbackToken: String? = null
    var timeoutRunnable: Runnable? = null

    fun sendEvent(type: String, data: Map<String, Any?>) {
        handler.post { eventSinkProvider()?.success(mapOf("type" to type) + data) }
    }

    fun sendConnectionState(token: String?, state: String, device: Map<String, Any?>?) {
        sendEvent("connectionState", mapOf("connectionToken" to token, "state" to state, "device" to device))
    }

    fun sendPlaybackState(state: String) {
        sendEvent("playbackState", mapOf("playbackToken" to playbackToken, "state" to state))
    }

    fun sendError(code: String, message: String, token: String?) {
        sendEvent("error", mapOf("code" to code, "message" to message, "token" to token))
    }

    fun disconnectDevice(args: Map<String, Any?>, result: MethodChannel.Result) {
        val token = args["connectionToken"] as? String ?: connectionToken
        connectionToken = null
        sendConnectionState(token, "disconnected", null)
        result.success(null)
    }

    fun loadCastMedia(source: Map<String, Any?>, result: MethodChannel.Result) {
        playbackToken = source["playbackToken"] as? String ?: playbackToken
        sessionManager.listener?.onGoogleCastUnavailable()
        result.error("load_failed", UNAVAILABLE, null)
    }

    /** A seek to [positionMs] that no receiver answers: it times out. */
    fun handleCommandTimeout(positionMs: Long, result: MethodChannel.Result) {
        sendError("commandTimeout", "Seek to $positionMs ms: $UNAVAILABLE", playbackToken)
        result.error("command_failed", UNAVAILABLE, null)
    }

    fun setVolume(volume: Double, result: MethodChannel.Result) {
        sendError("commandTimeout", "Volume $volume: $UNAVAILABLE", playbackToken)
        result.error("command_failed", UNAVAILABLE, null)
    }

    private companion object {
        const val UNAVAILABLE = "Google Cast is unavailable in this build."
    }
}
