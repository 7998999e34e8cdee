package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Passes the two string arguments of a channel message to [LogApi.warning] and replies with the result. */
class ChannelMessageHandler2(val api: LogApi) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    // A message that is not a list of two strings throws here, outside the try, so it is not
    // wrapped.
    val args = message as List<Any?>
    val traceIdArg = args[0] as String
    val logMessageArg = args[1] as String
    val wrapped: List<Any?> = try {
      api.warning(traceIdArg, logMessageArg)
      // A list holding null is the success reply.
      listOf(null)
    } catch (exception: Throwable) {
      wrapError(exception)
    }
    reply.reply(wrapped)
  }
}
