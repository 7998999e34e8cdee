package unnamed

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Handles participant descriptor messages from Flutter; also acts as a scale function that clamps its input to a range.
 */
class PlaybackParticipantMessageHandler(val target: Any) : BasicMessageChannel.MessageHandler<Any?>, ScaleTarget {
    /**
     * The target must be a ScaledRange. The input is clamped to rangeStart..rangeEnd before the
     * inner scaler sees it.
     */
    override fun scaleValue(value: Double): Double {
        val range = target as ScaledRange
        return range.scaler.scaleValue(coerceDouble(value, range.rangeStart, range.rangeEnd))
    }

    /**
     * The first list element must be the descriptor. Success replies listOf(null); any Throwable
     * is wrapped into the reply instead of thrown.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as PlaybackSessionApi
        val args = message as List<Any?>
        val descriptorArg = args[0] as PlaybackParticipantDescriptorMessage
        val wrapped: List<Any?> = try {
            api.reportUserStopped(descriptorArg)
            listOf(null)
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        reply.reply(wrapped)
    }
}
