/*
 * Takes a global event from Flutter on a basic message channel and passes it to the delegate. It
 * replies with a one-item list holding null on success, or with a code, message and details triple
 * when any Throwable is thrown.
 */
package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

class GlobalEventHandler(private val delegate: PigeonGlobalEventApi) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    val args = message as List<Any?>
    val eventArg = args[0] as GlobalEvent
    var wrapped: List<Any?>
    try {
      delegate.onGlobalEvent(eventArg)
      wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
      } else {
        listOf(
          exception.javaClass.simpleName,
          exception.toString(),
          "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
      }
    }
    reply.reply(wrapped)
  }
}
