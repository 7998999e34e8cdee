/*
 * Handles a platform-channel message whose list holds a command id and a command string, and
 * passes both to the dispatcher's debug method. It replies with a one-element null list on
 * success, or with wrapError's result if debug throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class CommandMessageHandler(val dispatcher: LogApi) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    val args = message as List<Any?>
    val commandId = args[0] as String
    val command = args[1] as String
    val wrapped: List<Any?> = try {
      dispatcher.debug(commandId, command)
      listOf(null)
    } catch (exception: Throwable) {
      wrapError(exception)
    }
    reply.reply(wrapped)
  }
}
