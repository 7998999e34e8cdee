/*
 * Serves two roles, each of which casts the target to a different type. As a tick listener it runs
 * one camera update and render request on a panorama activity. As a message handler it registers a
 * playback participant and replies with [null] or the wrapped error.
 */
package unnamed

import com.panoramagl.PLActivity

import io.flutter.plugin.common.BasicMessageChannel

class ForwardingHandler2(private val target: Any) : BasicMessageChannel.MessageHandler<Any?>, TickEmitter.Listener {

    override fun onPlaybackTick(
        args: Array<out Any?>
    ) {
        target as PLActivity
        if (!target.f) return
        if (!target.e!!.isValid) return
        val viewer = target.d
        if (viewer != null) {
            if (!target.s && target.Q) {
                viewer.scene.updateCamera(
                    target, target.o, target.p
                )
                if (!target.A) target.o!!.update(target.p)
            }
            target.S!!.requestRender()
        }
    }

    override fun onMessage(
        participantState: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        target as PlaybackSessionApi

        val state = (participantState as List<*>)[0] as PlaybackParticipantStateMessage

        // An exception from registration is turned into the wrapError result instead of escaping,
        // so a failed registration still gets a reply.
        val result = runCatching {
            target.registerParticipant(state)
            listOf(null)
        }.recover { e -> wrapError(e) }
        reply.reply(result.getOrNull())
    }
}
