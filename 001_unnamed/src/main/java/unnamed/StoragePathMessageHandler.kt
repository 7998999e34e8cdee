/*
 * The incoming message is never read, and the reply is always a list, with the path as its only
 * item on success.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/** Answers getExternalStoragePath with the path, or with the wrapped error. */
class StoragePathMessageHandler(private val api: PigeonStoragePathApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            listOf(api.getExternalStoragePath())
        } catch (exception: Throwable) {
            // Any throwable, errors included, becomes the wrapped error reply.
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
