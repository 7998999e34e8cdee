/*
 * Adapts one untyped target to four callback interfaces. Each callback casts target to the type it
 * needs, so a mismatched target throws ClassCastException only when that callback runs. Besides
 * target, no state is kept, and the callbacks do not depend on one another.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.signify.hue.flutterreactiveble.PluginController
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import io.flutter.plugin.common.BasicMessageChannel

class DelegatingChannelHandler(val target: Any?) :
    BasicMessageChannel.MessageHandler<Any?>, ValueConsumer<Any?>, TransferFunction, OnRefreshListener {

    override fun onRefresh(refreshEvent: RefreshLayout) {
        val activity = target as UnRecognizePicturesActivity
        activity.searchUnclassified()
    }

    // Inverse of the parametric transfer function described by the target's parameters.
    override fun transform(x: Double): Double {
        val params = target as TransferParameters
        val scale = params.scale
        val offset = params.offset
        val slope = params.linearSlope
        val threshold = params.threshold
        val gamma = params.gamma
        // Picks a power branch at or above threshold times slope and a linear branch below it; for
        // example, slope 2 and threshold 0.1 send x 0.1 to 0.05.
        if (x >= threshold * slope) {
            return (Math.pow(x, 1.0 / gamma) - offset) / scale
        }
        return x / slope
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as PlaybackSessionApi
        @Suppress("UNCHECKED_CAST")
        val list = message as List<Any?>
        val name = list[0] as String
        val rawId = list[1]
        // The id may arrive as Int or Long; both become Long, and any other type throws.
        val id: Long = if (rawId is Int) {
            rawId.toLong()
        } else {
            rawId as Long
        }
        val value = list[2] as String
        // Any Throwable becomes the reply through wrapError, so a reply is sent either way;
        // success replies with a single-null list.
        val wrapped: List<Any?> = try {
            api.reportParticipantState(id, name, value)
            listOf(null)
        } catch (throwable: Throwable) {
            wrapError(throwable)
        }
        reply.reply(wrapped)
    }

    override fun accept(value: Any?) {
        PluginController.a(target, value)
    }
}
