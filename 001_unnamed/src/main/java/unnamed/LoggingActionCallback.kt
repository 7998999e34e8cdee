/*
 * Wraps an ActionCallback and, when loggingEnabled is set, logs each outcome before passing it on.
 * Failures are logged at info level with the message, and successes at debug level with the
 * response params.
 */
package unnamed

import java.util.Collections

class LoggingActionCallback(
    val actionCallback: ActionCallback,
    val loggingEnabled: Boolean,
) : ActionCallback(actionCallback.source) {

    override fun onFailure(response: ActionResponse<out ActionSpec<*, *>>, error: ActionError, message: String) {
        if (loggingEnabled) {
            // With a null info the template prints "null" instead of calling describe().
            ActionLog.logger.logInfo("${response.info?.describe()} [failure] $message")
        }
        // The wrapped callback is called whether or not logging is on.
        actionCallback.onFailure(response, error, message)
    }

    override fun onSuccess(response: ActionResponse<out ActionSpec<*, *>>) {
        if (loggingEnabled) {
            ActionLog.logger.logDebug(
                "${response.info?.describe()} [success] ${Collections.unmodifiableMap(response.params)?.toString()}"
            )
        }
        actionCallback.onSuccess(response)
    }
}
