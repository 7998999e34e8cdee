/*
 * Works either as a piecewise transfer curve or as a Flutter channel handler, depending on what
 * target holds. Each entry point casts target to the type it needs, so calling the other entry
 * point throws ClassCastException.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * 同时承担两种回调的处理器：
 * 作为 [TransferFunction] 使用时 [target] 为 [TransferParameters]，
 * 作为 Flutter 消息处理器使用时 [target] 为 [FlutterHostApi]。
 */
internal class ChannelMessageHandler6(private val target: Any) :
    BasicMessageChannel.MessageHandler<Any?>, TransferFunction {

    /** 分段传递函数：x >= threshold 时为 (scale·x + offset)^gamma，否则为 linearSlope·x */
    override fun transform(x: Double): Double {
        val params = target as TransferParameters
        val scale = params.scale
        val offset = params.offset
        val linearSlope = params.linearSlope
        val threshold = params.threshold
        val gamma = params.gamma
        if (x >= threshold) {
            // Example: with threshold 0.04, linearSlope 0.1 and x 0.02, the linear branch gives
            // 0.002. When x equals threshold, the power branch is used.
            return Math.pow(scale * x + offset, gamma)
        }
        return linearSlope * x
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as FlutterHostApi
        // The message must be a list of at least three items: a String, an integer id and a
        // String. Any other shape throws before the try block, and no reply is sent.
        val args = message as List<Any?>
        val firstArg = args[0] as String
        // 数值在通道中可能以 Int 或 Long 传入
        val idArg: Long = args[1].let { if (it is Int) it.toLong() else it as Long }
        val secondArg = args[2] as String
        // On success the reply is a one-element list holding null. Any Throwable from dispatch is
        // turned into an error list by wrapError.
        val wrapped: List<Any?> = try {
            api.dispatch(idArg, firstArg, secondArg)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
