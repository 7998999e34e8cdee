package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Forwards updated route settings from Flutter to [api] and replies with the wrapped result. */
class RouteSettingsMessageHandler(@JvmField val api: PlatformRouterApi) : BasicMessageChannel.MessageHandler<Any?> {

  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    val args = message as List<Any?>
    // Argument 0 must be a PlatformRouteSettings; argument 1 is passed on as is, whatever its
    // type, including null.
    val routeSettingsArg = args[0] as PlatformRouteSettings
    val contextArg = args[1]
    val wrapped: List<Any?> = try {
      api.didUpdateRouteSettings(routeSettingsArg, contextArg)
      // Success replies with a one-element list holding null; any Throwable is replied through
      // describeError.
      listOf(null)
    } catch (exception: Throwable) {
      wrapError(exception)
    }
    reply.reply(wrapped)
  }
}
