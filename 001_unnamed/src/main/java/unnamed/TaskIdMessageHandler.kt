/*
 * Reads a numeric argument from the message list and passes it to setFetchInterval. It replies
 * listOf(null) on success, or wrapError's list on failure.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

class TaskIdMessageHandler(private val api: TrimRemoteConfigApi) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        // The codec may deliver a small number as Int, so it is widened; 30 arrives as Int and
        // becomes 30L.
        val id = args[0].let { if (it is Int) it.toLong() else it as Long }
        val wrapped: List<Any?> = try {
            api.setFetchInterval(id)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
