/*
 * Runnable that forwards one playback coordinator command to the Flutter side over a basic message
 * channel, using the shared codec. When the bridge has no callbacks, run does nothing.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class CoordinatorCommandSender(
    private val api: SessionCommandBridge,
    private val command: PlaybackCoordinatorCommandMessage
) : Runnable {
    override fun run() {
        api.callbacks?.let { cb ->
            val channel = StringUtil2.concat(
                "dev.flutter.pigeon.trim_playback_session_plugin.FlutterPlaybackSessionApi.onCoordinatorCommand", ""
            )
            // The command goes as a one-element list; the reply is not read.
            BasicMessageChannel<Any?>(
                cb.messenger, channel, SessionDiagnosticApi.getCodecLazy().value
            ).send(listOf(command)) { }
        }
    }
}
