/*
 * Success answers the channel with null, and an error does two things in order: it is logged
 * through logCommand under "commandTimeout" with the current device's uuid (null when there is no
 * device) and the command context, then it is answered with code "command_failed".
 */
package unnamed

import io.flutter.plugin.common.MethodChannel

// Reports a command's outcome to a Flutter method-channel result.
class CommandResultCallback(
    val result: MethodChannel.Result,
    val handler: DlnaManager
) : DlnaManager.CommandCallback<Unit>() {
    override fun onSuccess(resultValue: Unit) {
        result.success(null)
    }

    override fun onError(msg: String) {
        handler.logCommand(
            "commandTimeout", msg, handler.currentDevice?.uuid,
            handler.commandContext
        )
        result.error("command_failed", msg, null)
    }
}
