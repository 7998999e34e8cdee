package unnamed

import com.lorviro.app.pigeon.sendToDart
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** A diagnostic or error report of the playback session, as the Dart side receives it. */
typealias DiagnosticRequest = CommandReplyMessage

/** The Dart side's playback-session API under the name SessionCommandBridge holds it by. */
typealias SessionDiagnosticApi = PlaybackSessionFlutterApi

/**
 * Host to Flutter on the playback-session plugin (FlutterPlaybackSessionApi): the coordinator's commands
 * (CoordinatorCommandSender sends them on the onCoordinatorCommand channel), its diagnostics and error reports,
 * and the session's state after each change.
 */
class PlaybackSessionFlutterApi(val messenger: BinaryMessenger) {
    fun sendSessionDiagnostic(request: DiagnosticRequest, callback: (Result<Unit>) -> Any?) =
        send("onSessionDiagnostic", request, callback)

    fun sendSessionState(state: MessageWrapper, callback: (Result<Unit>) -> Any?) =
        send("onSessionStateChanged", state, callback)

    private fun send(method: String, arg: Any?, callback: (Result<Unit>) -> Any?) =
        sendToDart(messenger, "$CHANNEL_PREFIX$method", codec, listOf(arg)) { reply ->
            callback(reply.exceptionOrNull()?.let { Result.failure<Unit>(it) } ?: Result.success(Unit))
        }

    companion object {
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.trim_playback_session_plugin.FlutterPlaybackSessionApi."

        private val lazyCodec: Lazy<MessageCodec<Any?>> = lazy { PigeonCodec.INSTANCE }

        val codec: MessageCodec<Any?> get() = lazyCodec.value

        fun getCodecLazy(): Lazy<MessageCodec<Any?>> = lazyCodec
    }
}
