/*
 * Flutter message handler: it takes the first list element as toast settings and passes them to
 * schedule. It replies with a one-null list on success, or with wrapError's result for anything
 * thrown.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** 提示框 */
class ToastSettingsMessageHandler(private val service: PlatformToastApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The cast runs outside the try, so a malformed message throws instead of being wrapped
        // into a reply.
        val settings = (message as List<Any?>)[0] as PlatformToastSettings
        val wrapped = try {
            service.schedule(settings)
            listOf<Any?>(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
