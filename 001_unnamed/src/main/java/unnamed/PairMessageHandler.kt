/*
 * Reads a two-string message, passes both strings to owner.verbose, and replies with a one-element
 * null list on success or ViewHelper.exceptionDetails output for any throwable.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * 消息处理类：处理Flutter端发送的带两个字符串参数的消息
 * @param owner 实现TrimLogApi接口的对象（处理Flutter调用）
 */
private class PairMessageHandler(private val owner: TrimLogApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // These casts sit outside the try, so a message that is not a list of at least two strings
        // throws here instead of replying.
        val args = message as List<Any?>
        val patternArg = args[0] as String
        val nameArg = args[1] as String
        var wrapped: List<Any?>
        try {
            owner.verbose(patternArg, nameArg)
            wrapped = listOf<Any?>(null)
        } catch (exception: Throwable) {
            wrapped = ViewHelper.exceptionDetails(exception)
        }
        reply.reply(wrapped as Any?)
    }
}
