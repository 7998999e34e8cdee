/*
 * Flutter message handler: it takes the first list element as a string and passes it to setMoudle.
 * It replies with a one-null list on success, or with wrapError's result for anything thrown.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** 字符串 */
class StringCallHandler(private val service: TrimRemoteConfigApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The cast runs outside the try, so a malformed message throws from onMessage instead of
        // being wrapped.
        val value = (message as List<Any?>)[0] as String
        val wrapped = try {
            service.setMoudle(value)
            listOf<Any?>(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
