/*
 * Flutter channel handler that ignores the message, calls api.popAll, and replies with a
 * one-element null list on success or with describeError's result on any Throwable.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Flutter 消息处理：调用宿主接口并回复结果或错误。
 */
class MessageReplyHandler2(private val api: FlutterHostApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped = try {
            api.popAll()
            listOf(null)
        } catch (error: Throwable) {
            describeError(error)
        }
        reply.reply(wrapped)
    }
}
