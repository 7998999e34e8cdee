/*
 * Answers a Flutter channel message whose first element is a config key. It replies with
 * [getConfig(key)], or with the list built by wrapError if the lookup throws.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class CallMessageHandler(val api: TrimRemoteConfigApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val keyArg = args[0] as String
        val wrapped: List<Any?> = try {
            listOf(api.getConfig(keyArg))
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
