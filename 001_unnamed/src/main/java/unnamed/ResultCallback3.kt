/*
 * Acts as one callback that branches on kind and casts payload and the argument to match. Kind 0
 * sends a Result<String> to a Flutter message reply, wrapped as either an error or a value. Kind 1
 * only logs a failed OPPO token update. Every other kind adds three elements to a class serial
 * descriptor, and a wrong payload type throws ClassCastException.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ResultCallback3(private val payload: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val reply = payload as BasicMessageChannel.Reply<Any?>
                val result = p1 as Result<String>
                val e = result.exceptionOrNull()
                // A failed result is replied with wrapError; a success is replied with wrapResult
                // on its string.
                if (e != null) reply.reply(wrapError(e)) else reply.reply(wrapResult(result.getOrNull()))
            }
            1 -> {
                val handler = payload as OppoDeviceTokenHandler
                val it = p1 as Result<Unit>
                if (it.isFailure) {
                    val logger = TrimLogger.getInstance()
                    logger.error(handler.tag, "onOPPODeviceAccessTokenChanged callback failure = ${it.exceptionOrNull()}")
                }
            }
            else -> {
                val serializer = payload as lg2
                val builder = p1 as ClassSerialDescriptorBuilder
                // Elements are added in the fixed order first, second, third.
                builder.element("first", serializer.a.a())
                builder.element("second", serializer.b.a())
                builder.element("third", serializer.c.a())
            }
        }
    }
}
